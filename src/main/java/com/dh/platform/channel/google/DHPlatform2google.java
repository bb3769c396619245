package com.dh.platform.channel.google;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.exception.DHException;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHTextUtils;
import com.dh.log.DHLogger;
import com.dh.log.base.util.DHLogJson;
import com.dh.log.server.util.Base64;
import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;
import com.dh.platform.callback.LoginResultCallback;
import com.dh.platform.callback.OrderVerifyCallback;
import com.dh.platform.callback.PayResultCallback;
import com.dh.platform.entities.DHPlatformGameUserInfo;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHSKUS;
import com.dh.platform.entities.DHTransData;
import com.dh.platform.entities.SDKCallbackBean;
import com.dh.platform.utils.SdkUtils;
import com.dh.platform.utils.TransDataStore;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BillingClientStateListener so that this same object is handed to startConnection and
 * receives the setup-finished and disconnect events.
 */
public class DHPlatform2google extends IDHPlatformUnion implements BillingClientStateListener {

    /**
     * Activity from the most recent entry call. Billing, sign-in and verification callbacks all
     * run against it, and onDestroy sets it to null.
     */
    private Activity mActivity;

    /**
     * Game callback from the most recent entry call. Every result goes here, including results of
     * requests started under an earlier callback.
     */
    private IDHSDKCallback mCallback = null;

    /**
     * Built once by initBillingClient and reconnected there when it is not ready. It stays null
     * until initPay, querySkus or pay has run.
     */
    private BillingClient billingClient;

    /**
     * Created in login from sGso, so initLogin must run before login. signOut skips the library
     * sign-out while this is null.
     */
    private GoogleSignInClient mGoogleSignInClient;

    private static DHPlatform2google mDHPlatform2google = new DHPlatform2google();

    /**
     * Pay info of the latest pay call; onDestroy clears it.
     */
    private DHPlatformPayInfo sDhsdkPayInfo;
    /**
     * Built in initLogin from the configured server client id. requestIdToken is what makes
     * getIdToken return the token that handleSignInResult later sends to the server.
     */
    private GoogleSignInOptions sGso;

    public static DHPlatform2google getInstance() {
        return mDHPlatform2google;
    }

    private DHPlatform2google() {
    }

    @Override
    public String sdkVersion() {
        return "sdkplug2.1_googlebilling5.1.0_service18.1.0";
    }

    /**
     * Returns true only when Play services report SUCCESS. For any other code it logs the code,
     * and if the error is one the user can resolve it posts the library's error notification. A
     * failure while posting is only logged, and false is still returned.
     */
    private boolean checkPlayServices(Activity act) {
        boolean flag = true;
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(act);

        if (resultCode != ConnectionResult.SUCCESS) {
            flag = false;
            Log.e("checkPlayServices resultCode:" + resultCode);
            if (apiAvailability.isUserResolvableError(resultCode)) {
                try {
                    GoogleApiAvailability.getInstance().showErrorNotification(act, resultCode);
                } catch (Exception e) {
                    new DHException(e).log();

                }
            } else {
                Log.e("This device is not supported");
            }
        }
        return flag;
    }

    @Override
    public void init(Activity act, IDHSDKCallback callback) {
    }

    /**
     * Stores the callback and Activity and prepares the sign-in options. It does not sign in and
     * does not report a result.
     */
    @Override
    public void initLogin(Activity act, IDHSDKCallback callback) {
        // 保存回调函数以及Activity
        mCallback = callback;
        mActivity = act;
        Bundle DATA = DHFramework.getInstance().getConf(mActivity).DATA;
        // 服务端 OAuth 客户端 id，用于请求 idToken
        String web_client_id = DATA.getString("GOOGLE_SERVER_CLIENTID");
        sGso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(web_client_id)
                .requestEmail().build();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only the sign-in request code is handled here; all other activity results go only to the
        // base class.
        super.onActivityResult(activity, requestCode, resultCode, data);
        Log.d("google onActivityResult " + requestCode + " " + resultCode + " ");
        if (requestCode == RC_SIGN_IN) {//选择了Google账号的回调
            //GoogleSignInApi 是提供登录/注销功能的类
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // The String that handleSignInResult returns is discarded; all outcomes are reported
            // through mCallback.
            handleSignInResult(result);

        }
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
    }

    //是否正在支付
    private boolean isPaying = false;
    /**
     * Request code passed to startActivityForResult in signIn and matched in onActivityResult.
     */
    public static final int RC_SIGN_IN = 0x1010;
    /**
     * Trans data of the last billing flow that opened successfully. The purchase update listener
     * reports its failures against this, because the listener itself carries no order of its own.
     */
    private DHTransData currentTransData;
    /**
     * 是否正在尝试连接  google play
     */
    private boolean isIniting = false;

    /**
     * Has three outcomes. With no client, it builds one and connects. With a client that is not
     * ready, it reconnects it. With a ready client, it does nothing. While a connection attempt is
     * pending it only logs. The connection is asynchronous, so a caller may use the client before
     * it is ready.
     */
    private void initBillingClient(@NonNull Activity activity) {
        if (!isIniting) {
            // For example, a ready client leaves the flag false, so the next call checks the
            // client again. A null or disconnected client sets the flag to true until the setup
            // callback arrives.
            isIniting = billingClient == null || !billingClient.isReady();
            if (billingClient == null) {
                Log.d("initBillingClient");
                // Pending purchases are allowed to reach the listeners here, and doCheckPurchases
                // then skips any purchase that is not yet PURCHASED.
                billingClient = BillingClient.newBuilder(activity).setListener(purchaseUpdateListener).enablePendingPurchases().build();
                billingClient.startConnection(this);
            } else if (billingClient != null && !billingClient.isReady()) {
                billingClient.startConnection(this);
                Log.e("BillingClient is not ready");
            }
        } else {
            Log.d("正在尝试连接  Google Play");
        }
    }

    /**
     * 支付结果更新
     */
    private PurchasesUpdatedListener purchaseUpdateListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> purchases) {
            Log.d("onPurchasesUpdated");
            if (billingResult == null) {
                Log.d("onPurchasesUpdated: null BillingResult");
            } else {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    if (purchases == null) {
                        callbackPayResult(false, "gpPurchaseListNull", "PurchaseList is null", currentTransData);
                    } else {
                        doCheckPurchases(purchases, false);
                    }
                } else {
                    callbackPayResult(false, "" + responseCode, billingResult.getDebugMessage(), currentTransData);
                }
            }
        }
    };

    /**
     * 查询支付
     */
    private PurchasesResponseListener mPurchasesResponseListener = new PurchasesResponseListener() {
        @Override
        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
            Log.d("mPurchasesResponseListener");
            if (billingResult == null) {
                Log.d("mPurchasesResponseListener: null BillingResult");
            } else {
                int responseCode = billingResult.getResponseCode();
                if (responseCode == BillingClient.BillingResponseCode.OK && list != null && list.size() != 0) {
                    doCheckPurchases(list, true);
                }
            }
        }
    };

    /**
     * 查询支付
     */
    public void queryPurchases() {
        if (billingClient == null) {
            Log.d("google支付未初始化成功");
            DHLogger.e("000000::SDK_CLIENT_QUERY_PURCHASES", "401", DHLogJson.Json().log("query Purchases fail , google支付未初始化成功").toJson());
        } else {

            if (!billingClient.isReady()) {
                Log.e("queryPurchases: BillingClient is not ready");
                billingClient.startConnection(this);
            }
            Log.d("queryPurchases: INAPP");
            DHLogger.d("000000::SDK_CLIENT_QUERY_PURCHASES", "401", DHLogJson.Json().log("begin queryPurchases").toJson());
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), mPurchasesResponseListener);
        }
    }


    @Override
    public void querySkus(Activity act, final ArrayList<String> skus, IDHSDKCallback callback) {
       mActivity = act; 
       mCallback = callback;

       // The client may still be connecting when the query below is issued.
       initBillingClient(act);

       StringBuilder skuIds = new StringBuilder();
       // The ids are joined only for logging. For example, ["a","b"] becomes "|a|b".
       for(String str : skus){
           skuIds.append("|").append(str);
       }
       Log.d("querySkus"+skuIds.toString());

       SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
       params.setSkusList(skus).setType(BillingClient.SkuType.INAPP);
       billingClient.querySkuDetailsAsync(params.build(),new SkuDetailsResponseListener() {
               @Override
               public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> skuDetailsList) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.size() > 0) {
                        Log.d("skudetails:"+skuDetailsList);
                        // Each SkuDetails entry is mapped to a DHSKUS object. The title fills both
                        // productName and productTitle, and originalData keeps the raw JSON.
                        ArrayList<DHSKUS> skuLists = new ArrayList<DHSKUS>(skuDetailsList.size());
                         for(SkuDetails detail:skuDetailsList){
                            DHSKUS sku = new DHSKUS();
                            sku.productId = detail.getSku(); // 商品 id
                            sku.productName = detail.getTitle();
                            sku.productPrice = detail.getPrice(); // 格式化的价格
                            sku.productCurrency = detail.getPriceCurrencyCode();
                            sku.productTitle = detail.getTitle();
                            sku.productDescription = detail.getDescription();
                            sku.originalData = detail.getOriginalJson();
                            skuLists.add(sku);
                         }

                        String result = DHJsonUtils.toJson(skuLists);
                        if(callback != null) {
                            // If serialization gives an empty string, the result is reported as
                            // status 1 even though the query succeeded.
                            if(!DHTextUtils.isEmpty(result)) {
                                callback.onDHSDKResult(20, 0, result);
                            }else{
                                callback.onDHSDKResult(20, 1, "query fail: ");
                            }
                        }
                    } else {
                        DHLogger.e("000000::SDK_CLIENT_QUERY_SKUS", "401", DHLogJson.Json().log("query Skus fail " + skuIds.toString()).toJson());
                        Log.e("query fail");
                        callback.onDHSDKResult(20, 1, "query fail");
                    }
                }else{
                    callback.onDHSDKResult(20, 1, "query fail");
                    DHLogger.e("000000::SDK_CLIENT_QUERY_SKUS", "401", DHLogJson.Json().log("query Skus fail code : " +billingResult.getResponseCode()).toJson());
                }
               }
       });
    }

    @Override
    public void initPay(Activity act, IDHSDKCallback callback) {
        // 保存回调函数以及Activity
        mCallback = callback;
        mActivity = act;
        Bundle DATA = DHFramework.getInstance().getConf(mActivity).DATA;
        DATA.getBoolean("dh_log");
        initBillingClient(act);

        mCallback.onDHSDKResult(0, 0, "init ok");
    }

    /**
     * 谷歌登录
     * @param act
     * @param callback
     */
    @Override
    public void login(Activity act, IDHSDKCallback callback) {
        // 保存回调函数以及Activity
        mCallback = callback;
        mActivity = act;

        mGoogleSignInClient = GoogleSignIn.getClient(act, sGso);
        if (!checkPlayServices(act)) {
            if (callback != null) {
                callback.onDHSDKResult(1, 1, GOOGLE_LOGIN_INVALID);
            }
            return;
        }

        signIn();
    }

    /**
     * Reports logout as code 4, status 0, once the sign-out task completes, whether the task
     * succeeded or not. Without a sign-in client it reports the same result at once.
     */
    private void signOut() {
        if (mGoogleSignInClient != null) {
            Log.d("google signOut");
            mGoogleSignInClient.signOut().addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    mCallback.onDHSDKResult(4, 0, "loginout success");
                }
            });
        } else {
            Log.d("google default loginout success");
            mCallback.onDHSDKResult(4, 0, "loginout success");
        }
    }

    /**
     * The chosen account comes back through onActivityResult with RC_SIGN_IN.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        mActivity.startActivityForResult(signInIntent, RC_SIGN_IN);
    }


    @Override
    public void setGameUserInfo(Activity activity, String type, String data) {
        Log.d("DHPlatform2google setGameUserInfo type:" + type);
        super.setGameUserInfo(activity, type, data);
        if (type.equals(DHPlatformGameUserInfo.LOGIN_GAME)) {
            queryPurchases();

        }

    }

    @Override
    public void logout(Activity act, IDHSDKCallback callback) {
        mActivity = act;
        mCallback = callback;
        signOut();

    }

    @Override
    public void exit(Activity activity, IDHSDKCallback callback) {
        mActivity = activity;
        mCallback = callback;
        mCallback.onDHSDKResult(3, 0, "exit google");
    }


    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        mCallback = null;
        mActivity = null;
        if (billingClient != null && billingClient.isReady()) {
            Log.d("BillingClient can only be used once -- closing connection");
            billingClient.endConnection();
        }
        sDhsdkPayInfo = null;
    }


    /**
     * Has two callers. "LaunchBillingFlow" only marks a payment as in progress and notifies no
     * one. Success reaches the game only when a consume that started from the update listener
     * returns OK.
     */
    private void doPayCallback(int responseCode, String calledFrom, DHTransData dhData) {
        Log.d("doPayCallback calledForm : " + calledFrom);
        if ("LaunchBillingFlow".equals(calledFrom)) {
            isPaying = true;
        } else {
            if (responseCode == BillingClient.BillingResponseCode.OK && "ConsumeResponseListener".equals(calledFrom)) {
                callbackPayResult(true, null, null, dhData);
                Log.d("sdk pay ok");
                isPaying = false;
            }
        }
    }

    @Override
    public void pay(Activity activity, String payExt, IDHSDKCallback callback) {//扩展接口
        super.pay(activity, payExt, callback);

    }

    /**
     * For each PURCHASED item it rebuilds the trans data and checks a two-second duplicate guard
     * keyed by the profile id. It then asks the server to verify the purchase and consumes it once
     * the server accepts it. When callFromQuery is true, later consume steps do not report to the
     * game.
     */
    private void doCheckPurchases(@NonNull final List<Purchase> list, final boolean callFromQuery) {
        Log.d("onPurchasesUpdated:  purchase size " + list.size());

        for (final Purchase purchase : list) {
            // Pending purchases are skipped here. They come back through a later update or query
            // once they become PURCHASED.
            if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
                continue;
            }
            Log.d("正在处理:" + purchase.getOriginalJson() + (purchase.isAcknowledged() ? ",已确认购买" : ",未确认购买"));

            // The signature and raw purchase JSON are packed into one object and URL-encoded.
            // findTransData stores the result as sdkmemo, and it travels with the trans data to
            // verifyOrder.
            JSONObject payload = new JSONObject();
            try {
                payload.put("signture", purchase.getSignature());
                payload.put("signtureData", purchase.getOriginalJson());
            } catch (JSONException e) {
                new DHException(e).log();
            }
            String data = payload.toString();
            try {
                data = URLEncoder.encode(data, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                new DHException(e).log();
            }

            final String profileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();

            // The profile id is the key used both for the stored order and for the duplicate
            // check.
            final DHTransData transData = findTransData(purchase, data, profileId);
            //加入集合,判断是否在验证中,2秒之内不要进行连续验证
            if (orderMap.containsKey(profileId) && System.currentTimeMillis() - orderMap.get(profileId) < 2 * 1000) {
                Log.d(profileId + " 正在验证中 ...");
                DHLogger.d("000000::SDK_CLIENT_VERIFY_ORDER","401",DHLogJson.Json().log("verify ing , " + transData.toString()).toJson());
                break;
            } else {
                DHLogger.d("000000::SDK_CLIENT_VERIFY_ORDER","401",DHLogJson.Json().log("verify begin , " + transData.toString()).toJson());
            }
            orderMap.put(profileId, System.currentTimeMillis());

            Log.d("查询购买记录信息：" + transData.toString());
            //进行服务器再次验证
            DHPlatform.getInstance().getSDKCfg().verifyOrder(mActivity, transData, new OrderVerifyCallback() {
                @Override
                public void onResult(DHPlatformOrderResult dhsdkOrderResult) {
                    Log.d("orderResult:" + dhsdkOrderResult.getResult());
                    //订单验证成功后,调用消耗函数,解决如果消耗失败之后重启,仍然可以进行消耗
                    //这里只更新了验证结果,订单信息没有更新
                    DHSPUtils.getInstance(mActivity).updatePayInfo(profileId, dhsdkOrderResult);
                    startConsume(purchase, transData, callFromQuery);
                    DHLogger.d("000000::SDK_CLIENT_VERIFY_ORDER","401",DHLogJson.Json().log("verify ok , " + transData.toString()).toJson());

                }

                @Override
                public void onFailed(int errorNo, final String strMsg) {
                    // -200 is stored so that doTrackPay skips tracking for this order, but the
                    // purchase is still consumed.
                    if (errorNo == -200) {//-200标记此单为已验证
                        DHPlatformOrderResult orderInfo = new DHPlatformOrderResult();
                        orderInfo.setResult(-200);
                        DHSPUtils.getInstance(mActivity).updatePayInfo(profileId, orderInfo);
                        startConsume(purchase, transData, callFromQuery);
                    }
                    DHLogger.e("000000::SDK_CLIENT_VERIFY_ORDER","401",DHLogJson.Json().log("verify failed , " + transData.toString()).toJson());

                    Log.d("verify failed, errorNo:" + errorNo + ", strMsg:" + strMsg);
                }
            });
        }
    }


    /**
     * Maps a profile id to the time its last verification started. Entries are only added or
     * refreshed, never removed.
     */
    private ConcurrentHashMap<String,Long> orderMap = new ConcurrentHashMap<>();

    private Handler handler = new Handler();

    /**
     * 订单验证后消耗商品
     */
    private void startConsume(final Purchase purchase, final DHTransData dhData, final boolean callFromQuery) {
        initBillingClient(mActivity);
        if (!billingClient.isReady()) {
            Log.e("launchBillingFlow: BillingClient is not ready");
            callbackPayResult(false, "consumeClientNotReady", "BillingClient is not ready", dhData);
        } else {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    StringBuffer data = new StringBuffer();
                    data.append("Consumption finished. Purchase: " + purchase.toString());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        data.append(" , result: ok");
                        Log.d(data.toString());

                        // "preregistorderid" is the marker that findTransData sets for purchases
                        // without a profile id.
                        if(dhData != null && "preregistorderid".equals(dhData.dhorder)){// 预注册
                            DHLogger.d("530005::SDK_CLIENT_PAY_PRE_REGISTER","401",DHLogJson.Json().log("pre register order").toJson());
                        }

                        // 统计支付,
                        doTrackPay(purchase.getAccountIdentifiers().getObfuscatedProfileId(),purchase.getOriginalJson(),purchase.getSignature(),dhData);

                        // Purchases recovered by a query are consumed and tracked silently; only
                        // those from the update listener report to the game.
                        if (!callFromQuery) {
                            doPayCallback(billingResult.getResponseCode(), "ConsumeResponseListener", dhData);
                        }
                    } else {
                        data.append(" , result: fail");
                        if (!callFromQuery) {
                            callbackPayResult(false, "" + billingResult.getResponseCode(), billingResult.getDebugMessage(), dhData);
                        }
                    }
                }
            };
            billingClient.consumeAsync(consumeParams, listener);
        }
    }

    /**
     * 统计支付,需要查询订单信息
     * @param orderID
     * @param purchaseData
     * @param dataSignature
     * @param dhData
     */
    public void doTrackPay(String orderID,String purchaseData,String dataSignature,DHTransData dhData){
        DHPlatformOrderResult orderResult = DHSPUtils.getInstance(mActivity).getPayInfo(orderID);
        Log.d("orderID:" + orderResult.getDh_order() + " code:" + orderResult.getResult() + " SKU:" + orderResult.getProId() + " price:" + orderResult.getPrice());
        // On this path and the empty-name path, the stored entry is not removed.
        if(orderResult.getResult() == -200){//-200表示已验证,不再上报
            return;
        }
        String analysisName = DHFramework.getInstance().getConf(mActivity).DATA.getString("dh_analysisName", "");
        if(!TextUtils.isEmpty(analysisName)) {
            if (analysisName.equals("tenjin")) {
                doTrackTenjin(orderID, orderResult.getProId(), orderResult.getCurrency(), 1, orderResult.getPrice(), purchaseData, dataSignature);
            } else {// 默认都上报adjust
                doTrackAdjust(orderID, orderResult.getPrice(), orderResult.getCurrency(),dhData);
            }
        }

    }

    /**
     * 上报Tenjin支付统计
     * @param productId
     * @param currencyCode
     * @param quantity
     * @param unitPrice
     * @param purchaseData
     * @param dataSignature
     */
    public void doTrackTenjin(String orderID,String productId,  String currencyCode, int quantity, double unitPrice, String purchaseData, String dataSignature){

        Log.d("doTackTenjin");
        // 参数顺序不定
        Map<String, Object> payValue = new HashMap<>();
        payValue.put("productId", productId);
        payValue.put("currencyCode", currencyCode);
        payValue.put("quantity", quantity);
        payValue.put("unitPrice", unitPrice);
        payValue.put("purchaseData", purchaseData);
        payValue.put("dataSignature", dataSignature);
        DHSDKHelper.getInstance().getAnalysis().trackEvent(mActivity,"pay",payValue);

        DHSPUtils.getInstance(mActivity).remove(orderID);// 移除
    }

    /**
     * 上报adjust支付统计
     */
    public void doTrackAdjust(String orderID,int revenue, String currency,DHTransData dhData){

        Log.d("doTrackAdjust");
        // 参数顺序不定
        Map<String, Object> payValue = new HashMap<>();
        payValue.put("revenue", revenue);
        payValue.put("currency", currency);
        payValue.put("orderId", orderID);
        DHSDKHelper.getInstance().getAnalysis().trackEvent(mActivity,"sdk_pay",payValue);
        Log.d("track : " + payValue.toString());
        //移除
        DHSPUtils.getInstance(mActivity).remove(orderID);
        // 针对流浪方舟 第一个日志"pay","第二个日志pay over 4.99 usd ","第三个日志pay over 19.99 usd "
        String appid = CacheManager.getString("dh_appId");
        if(!"1280067162".equals(appid)){
            return;
        }

        if(dhData == null){
            return;
        }
        if("preregistorderid".equals(dhData.dhorder)){
        }
        // 日志2
        Integer price = 0;
        Log.e("流浪方舟上报adjust,货币:"+dhData.currency+",价格:"+dhData.getPrice());
        try {
            price = Integer.parseInt(dhData.getPrice());
        } catch (Exception e) {
            Log.e("DHgoogle doTrackAdjust liulangfangzhou price :"+dhData.getPrice()+",exception:"+e.toString());
        }

        if(price >=  499){
            Map<String, Object> payValue2 = new HashMap<>();
            payValue2.put("track_platform", "log");
            payValue2.put("log", "pay over 4.99");
            payValue2.put("log_level", "d");
            DHSDKHelper.getInstance().getAnalysis().trackEvent(mActivity, "530006::SDK_CLIENT_PAY_OVER_4.99_USD", payValue2);
        }

        // 日志3
        if(price >= 1999){
            Map<String, Object> payValue3 = new HashMap<>();
            payValue3.put("track_platform", "log");
            payValue3.put("log", "pay over 19.99");
            payValue3.put("log_level", "d");
            DHSDKHelper.getInstance().getAnalysis().trackEvent(mActivity, "530007::SDK_CLIENT_PAY_OVER_19.99_USD", payValue3);
        }

    }


    @Override
    public void pay(Activity activity,final  DHPlatformPayInfo dhsdkPayInfo, IDHSDKCallback callback) {
        sDhsdkPayInfo = dhsdkPayInfo;
        mActivity = activity;
        mCallback = callback;

        initBillingClient(activity);
        // 调用SDK下单接口
        DHPlatform.getInstance().getSDKCfg().createOrder(mActivity, sDhsdkPayInfo, new PayResultCallback() {
            @Override
            public void onResult(DHTransData transData) {
                // The game's memo is copied onto the server trans data so that pay callbacks
                // return it as cpMemo.
                transData.setMemo(dhsdkPayInfo.getMemo());
                // Stores the order info so that doCheckPurchases and doTrackPay can find it later
                // by order id.
                DHSPUtils.getInstance(mActivity).putPayInfo(transData.getOrderInfo());
                List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
                skuList.add(
                        QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(transData.getProid())
                                .setProductType(BillingClient.ProductType.INAPP)
                                .build());

                QueryProductDetailsParams queryProductDetailsParams =
                        QueryProductDetailsParams.newBuilder()
                                .setProductList(skuList)
                                .build();
                billingClient.queryProductDetailsAsync(
                        queryProductDetailsParams,
                        new ProductDetailsResponseListener() {
                            @Override
                            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> list) {
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (list != null && list.size() > 0) {
                                        for (ProductDetails skuDetails : list) {
                                            // Only the entry whose id matches the ordered product
                                            // launches a flow.
                                            if (!skuDetails.getProductId().equals(transData.getProid())) {
                                                continue;
                                            }
                                            Log.d("skuDetails:" + skuDetails.getOneTimePurchaseOfferDetails());
                                            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                                            productDetailsParamsList.add(
                                                    BillingFlowParams.ProductDetailsParams.newBuilder()
                                                            // retrieve a value for "skuDetails" by calling queryProductDetailsAsync()
                                                            .setProductDetails(skuDetails)
                                                            .build()
                                            );
                                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                    .setProductDetailsParamsList(productDetailsParamsList)
                                                    .setObfuscatedAccountId(transData.getUserid())
                                                    .setObfuscatedProfileId(transData.dhorder)
                                                    .build();

                                            // Reconnects if the client dropped while the
                                            // asynchronous queries were running.
                                            initBillingClient(mActivity);
                                            BillingResult result = billingClient.launchBillingFlow(mActivity, billingFlowParams);
                                            int responseCode = result.getResponseCode();
                                            if (responseCode == BillingClient.BillingResponseCode.OK) {
                                                Log.d("打开google支付界面成功");
                                                // currentTransData is set only when the flow opens,
                                                // so the update listener reports against the order
                                                // that was actually launched.
                                                currentTransData = transData;
                                                doPayCallback(responseCode, "LaunchBillingFlow", transData);
                                            } else {
                                                callbackPayResult(false, "" + responseCode, result.getDebugMessage(), transData);
                                                Log.d("打开google支付界面失败");
                                            }

                                        }
                                    } else {
                                        // This message is only logged; the game receives the
                                        // generic productDetailsListIsNull error.
                                        String msg = "道具["+transData.getProid()+"] 不存在 , 请检查Google Console中配置";
                                        Log.e("payment failed , " + msg);
                                        callbackPayResult(false, "productDetailsListIsNull", "productDetailsList is null or size is 0", transData);
                                    }
                                } else {
                                    Log.e("payment failed query sku fail,code:" + billingResult.getResponseCode());
                                    callbackPayResult(false, "" + billingResult.getResponseCode(), billingResult.getDebugMessage(), transData);
                                }

                            }
                        }
                );

            }

            @Override
            public void onFailed(int errorNo, String strMsg) {
            // No server trans data exists here, so a minimal one is built from the pay info. The
            // error code is prefixed with "dh"; for example, errorNo 5 becomes "dh5".
            DHTransData transData=new DHTransData();
            transData.setSdkClientOrder(dhsdkPayInfo.getSdkClientOrder());
            transData.setMemo(dhsdkPayInfo.getMemo());
            transData.setOriPayInfo(new Gson().toJson(dhsdkPayInfo));
            callbackPayResult(false, "dh"+errorNo, strMsg, transData);
            }
        });
    }

    /**
     * Returns the stored trans data for the profile id, with the encoded purchase data attached.
     * If there is no stored record, it rebuilds one from config and the purchase, with the memo
     * "no db record" and a quantity of 1.
     */
    public DHTransData findTransData(Purchase purchase, String data, String payload) {
        DHTransData transData = TransDataStore.getInstance(mActivity).getTransData(payload);
        if(transData != null) {
            transData.setSdkmemo(data);//谷歌返回的订单数据
        } else {
            transData = new DHTransData();
            Bundle DATA = DHFramework.getInstance().getConf(mActivity).DATA;
            transData.region = DATA.getInt("dh_mode");
            String appId = DATA.getInt("dh_appId") + "";
            transData.setGameid(appId);
            // getSkus is a list, so its string form is used; for example, one product "item1"
            // becomes "[item1]".
            transData.setProid("" + purchase.getSkus());
            transData.setPronum("1"); // 目前暂定数量为1
            transData.setSdkmemo(data);//谷歌返回的订单数据
            transData.setMemo("no db record");
            if (!DHTextUtils.isEmpty(payload)) {
                transData.dhorder = payload;
                // The profile id is split on "_". For example, "u1_499_3" gives userid u1, price
                // 499 and channel 3. With fewer than three parts, as in "abc_def", all three
                // fields stay empty but the order is still marked as an SDK order.
                if(payload.contains("_")) {
                    String[] tmp = payload.split("_");
                    String userId = "";
                    String price = "";
                    String channelid = "";
                    if(tmp != null && tmp.length >= 3) {
                        userId = tmp[0];
                        price = tmp[1];
                        channelid = tmp[2];
                    }
                    transData.setUserid(userId);
                    transData.setPrice(price);
                    transData.setChannel(channelid);//设置充值渠道编码
                    transData.isSDKOrder = true;
                }else{
                    transData.isSDKOrder = false;
                }
            } else {
                // An empty profile id means the purchase was not launched by pay. The channel
                // comes from SdkUtils, and dhorder gets the marker that startConsume logs as
                // pre-registration.
                Log.d("可能是google 促销活动  或者预注册发放奖励");
                int channelId = SdkUtils.getChannelId(mActivity);
                transData.setChannel(channelId + "");//设置渠道编码
                transData.setMemo("no pay load");
                transData.dhorder = "preregistorderid";// 无上报订单号
                transData.isSDKOrder = true;
            }
        }
        return transData;
    }

    /**
     * Reports a pay result under code 2, with status 0 on success and 1 on failure. An errCode of
     * "1", which the billing library uses for a user cancel, also sets isCancel. The order and
     * memo fields are filled only when transData is not null.
     */
    private void callbackPayResult(boolean success, String errCode, String errMsg, DHTransData transData) {
        //根据回调数据格式组织化数据
        SDKCallbackBean sdkCallbackBean = new SDKCallbackBean();
        if (!success) {
            if ("1".equals(errCode)) {
                sdkCallbackBean.setIsCancel("true");
            }
            sdkCallbackBean.setErrCode(errCode);
            sdkCallbackBean.setErrMsg(errMsg);
        }
        if (transData != null) {
            sdkCallbackBean.setCpMemo(transData.getMemo());
            sdkCallbackBean.setSdkClientOrder(transData.getSdkClientOrder());
            sdkCallbackBean.setSdkServerOrder(transData.dhorder);
            sdkCallbackBean.setOriPayInfo(transData.getOriPayInfo());
        }
        String resultData = new Gson().toJson(sdkCallbackBean);
        // 回调给客户端
        if (mCallback != null) {
            mCallback.onDHSDKResult(2, (success ? 0 : 1), resultData);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("onBillingServiceDisconnected");
        isIniting = false;
        initBillingClient(mActivity);
    }

    @Override
    public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
        int resultCode = billingResult.getResponseCode();
        String msg = billingResult.getDebugMessage();
        isIniting = false;
        Log.d("onBillingSetupFinished: " + resultCode + " " + msg);
        if (resultCode == BillingClient.BillingResponseCode.OK) {
            queryPurchases();
        }
    }

    /**
     * Troubleshooting text sent as the login failure message when Play services are unavailable.
     */
    private static final String GOOGLE_LOGIN_INVALID =  " google is invald, install or update google service. \n谷歌登录系统初始化失败，请检查如下情况：\n" +
            "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）\n" +
            " 2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）\n" +
            " 3. 请检查代码工程是否配置谷歌参数 \n" +
            "6. 请检查APK签名是否与提交给谷歌的APK相同 \n" +
            "7. 请检查APK VersionCode是否与提交给谷歌的APK相同 \n";

    private static final String GOOGLE_PAY_INVALID =  " google is invald, install or update google service. \n谷歌支付系统初始化失败，请检查如下情况：\n" +
            "1. 请检查手机上是否有谷歌框架（可以查看是否有谷歌商店）\n" +
            " 2. 请检查手机上是否有谷歌账号（可以进入谷歌商店看是否有账号）\n" +
            " 3. 请检查谷歌账号是否能够支付（可以进入谷歌商店看是否有能花钱购买的app）\n" +
            "4. 请检查谷歌账号是否是测试账号（去谷歌后台查看）\n" +
            "5. 请检查谷歌账号是接收了测试邀请（去谷歌后台获取测试邀请链接打开）\n" +
            "6. 请检查APK签名是否与提交给谷歌的APK相同 \n" +
            "7. 请检查APK VersionCode是否与提交给谷歌的APK相同 \n" +
            "8. 请检查是否在谷歌后台正确配置了商品 \n";

    private static final String GOOGLE_COMMON_INVALID =  " google is invald, install or update google service. \n";

    /**
     * 请求应用内评价
     * @param act
     */
    @Override
    public void execExtended(Activity act, String data, IDHSDKCallback callback) {
        mActivity = act;
        Log.d("request review ");
        ReviewManager manager = ReviewManagerFactory.create(act);
        com.google.android.play.core.tasks.Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull com.google.android.play.core.tasks.Task<ReviewInfo> task) {
                Log.d("request review flow finish");
                ReviewInfo reviewInfo = task.isSuccessful() ? task.getResult() : null;
                // Reports 40/1 when the request failed or the review info is null, so the game hears
                // back even without a review.
                if (reviewInfo == null) {
                    Log.d("request review info is null");
                    if(callback != null){
                        callback.onDHSDKResult(40, 1, "获取评价信息失败");
                    }
                } else {
                    showReviewFlow(act, callback, manager, reviewInfo);
                }
            }
        });
    }

    /**
     * Launches the review flow on the UI thread and reports code 40, status 0, whenever the flow
     * completes. The library does not say whether the user left a review. With a null Activity,
     * nothing is reported.
     */
    private void showReviewFlow(Activity act, IDHSDKCallback callback, ReviewManager manager, ReviewInfo reviewInfo) {
        if (act != null) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    com.google.android.play.core.tasks.Task<Void> flow = manager.launchReviewFlow(act, reviewInfo);
                    flow.addOnCompleteListener(new com.google.android.play.core.tasks.OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull com.google.android.play.core.tasks.Task<Void> task) {
                            Log.d("request review Complete");
                            if(callback != null){
                                callback.onDHSDKResult(40, 0, "success");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * On success it builds the channel-login JSON from the account, device id and local IP and
     * sends it to the server login. A server success reports code 1, status 0, and then queries
     * purchases. Every failure goes to callbackLoginFail. The returned String is only a log
     * summary.
     */
    String handleSignInResult(GoogleSignInResult result) {
        String res = "";
        if (result != null && result.getStatus() != null && result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
             res = "登录成功用户名为：" + acct.getDisplayName() + "  邮箱为："+ acct.getEmail()+" 头像地址为："+acct.getPhotoUrl()
                    +" Id为："+acct.getId()+" GrantedScopes为："+acct.getGrantedScopes();
            Log.d("google login result:" + res);
            int channel_id = DHFramework.getInstance().getConf(mActivity).DATA.getInt("GOOGLE_CHANNELID");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("googleaccount", acct.getEmail());
            jsonObject.addProperty("googleid", acct.getId());
            jsonObject.addProperty("imei", DHDeviceUtils.getDeviceMD5(mActivity));
            String googleToken = acct.getIdToken();
            // The id token is Base64-encoded before it is placed in the login JSON.
            googleToken = Base64.encode(googleToken.getBytes());
            jsonObject.addProperty("googletoken", googleToken);
            jsonObject.addProperty("ip", DHDeviceUtils.getLocalHostIp());

            Uri photoUri = acct.getPhotoUrl();
            String displayName = acct.getDisplayName();
            try {
                // The name and photo URL are URL-encoded, and a missing value becomes an empty
                // string.
                displayName = !TextUtils.isEmpty(displayName) ? URLEncoder.encode(displayName,"utf-8") : "";
                jsonObject.addProperty("name", displayName);
                String photoUrlStr = photoUri != null ? URLEncoder.encode(photoUri.toString(),"utf-8") : "";
                jsonObject.addProperty("photo", photoUrlStr);
            } catch (UnsupportedEncodingException e) {
                new DHException(e).log();
            }
            DHPlatform.getInstance().getSDKCfg().channelLogin(mActivity,  channel_id,"", jsonObject, new LoginResultCallback() {
                @Override
                public void onResult(final DHPlatformLoginResult dhsdkResult) {
                    final Gson gson = new Gson();
                    try {
                        String resultStr = gson.toJson(dhsdkResult);
                        // The login state is saved before the game is notified. The purchase query
                        // then delivers any paid but unconsumed items for this account.
                        SdkUtils.saveLoginState(mActivity, 1);
                        if (mCallback != null) {
                            mCallback.onDHSDKResult(1, 0, resultStr);
                        }
                        queryPurchases();
                    } catch (Exception e) {
                        new DHException(e).log();
                        callbackLoginFail("", e.toString());
                    }
                }

                @Override
                public void onFailed(final int errorNo, final String strMsg) {
                    callbackLoginFail("" + errorNo, strMsg);
                }
            });
        } else {
            // A null result gives an empty code and the message "null", because String.valueOf is
            // applied to a null status.
            Status status = result != null ? result.getStatus() : null;
            String code = status != null ? "" + status.getStatusCode() : "";
            String resultMsg = String.valueOf(status);
            Log.d("google login fail, status: " + resultMsg);
            callbackLoginFail(code, resultMsg);
        }

        return res;
    }

    /**
     * Reports a login failure under code 1, status 1, with channelType "google". Status 12501 is
     * reported as a cancel, so no error code or message is set for it.
     */
    private void callbackLoginFail(String errorNo, String strMsg) {
        SDKCallbackBean sdkCallbackBean = new SDKCallbackBean();
        if ("12501".equals(errorNo)) {//按照谷歌描述 取消登陆
            sdkCallbackBean.setIsCancel("true");
        }
        else{
            sdkCallbackBean.setErrCode(errorNo);
            sdkCallbackBean.setErrMsg(strMsg);
        }
        sdkCallbackBean.setChannelType("google");
        String inparam = new Gson().toJson(sdkCallbackBean);
        if (mCallback != null) {
            mCallback.onDHSDKResult(1, 1, inparam);
        }
    }
}
