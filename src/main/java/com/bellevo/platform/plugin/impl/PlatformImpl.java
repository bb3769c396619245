/*
 * Adapts the game-facing ParallelPlatformImpl contract to DHSDKHelper: most account, payment,
 * role, event and lifecycle calls become DHSDKHelper calls, usually with parameters serialized to
 * JSON strings. The SDK answers through one shared IDHSDKCallback, dhCallback, which dispatches on
 * the request code to a private result method. That method reads the callback field stored by the
 * matching public call, and a null field drops the result. Login and bind parse the SDK's JSON
 * into a DhUser kept in mDhUser; sdkConfig and giftExchange read this shared state later, and a
 * successful payment reports the order id stored by proxyPay. Event names for one tracking type
 * are swapped for per-package tokens before tracking.
 */
package com.bellevo.platform.plugin.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.framework.utils.DHJsonUtils;
import com.dh.framework.utils.DHPluginParam;
import com.dh.log.DHLogger;
import com.dh.log.base.util.DHLogJson;
import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.ParallelCommon;
import com.bellevo.platform.callback.ParallelAccountCallback;
import com.bellevo.platform.callback.ParallelAssetPackStateListener;
import com.bellevo.platform.callback.ParallelBindAccountCallback;
import com.bellevo.platform.callback.ParallelExitCallback;
import com.bellevo.platform.callback.ParallelInitCallback;
import com.bellevo.platform.callback.ParallelLoginCallback;
import com.bellevo.platform.callback.ParallelLogoutCallback;
import com.bellevo.platform.callback.ParallelPayCallback;
import com.bellevo.platform.code.FailCode;
import com.bellevo.platform.entity.ParallelAssetPack;
import com.bellevo.platform.entity.ParallelGiftBag;
import com.bellevo.platform.entity.ParallelRoleInfo;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.plugin.bbs.BBS;
import com.bellevo.platform.plugin.bbs.KtPlayBBSPlugin;
import com.bellevo.platform.plugin.bbs.KtPlayPlugin;
import com.bellevo.platform.plugin.common.internal.ParallelPlatformImpl;
import com.bellevo.platform.plugin.crashlytics.Crashlytics;
import com.bellevo.platform.plugin.crashlytics.FirebaseCrashlyticsPlugin;
import com.bellevo.platform.plugin.crashlytics.FirebasePlugin;
import com.bellevo.platform.utils.CommonUtils;
import com.bellevo.platform.utils.Device;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformImpl extends ParallelPlatformImpl {

    /**
     * "dianhun" is returned by getSdkType, stamped on every ParallelUser this class builds and
     * prefixed to log lines. channelExtend compares pluginId against it so that only extensions
     * addressed to this SDK are handled.
     */
    public static final String SDK_TYPE = "dianhun";

    /**
     * Each callback field keeps only the callback from the most recent call of its kind. When the
     * SDK answers, the matching result method in dhCallback reads that field, so the answer goes
     * to whichever callback was stored last.
     */
    private ParallelAccountCallback mAccountCallback;
    private ParallelExitCallback mExitCallback;
    /**
     * Registered through setExitListener, separately from the per-call callback given to exit().
     * exitResult notifies both on success, mExitCallback first.
     */
    private ParallelExitCallback mExitListener;
    private ParallelInitCallback mInitCallback;
    private ParallelLoginCallback mLoginCallback;
    private ParallelLogoutCallback mLogoutCallback;
    private ParallelBindAccountCallback mBindAccountCallback;
    private ParallelPayCallback mPayCallback;
    /**
     * Last activity given to init, login, bindAccount or setRoleData. dianhunPlugin uses this
     * field instead of taking an activity parameter.
     */
    private Activity mActivity;
    /**
     * Account data from the latest successful login or bind. Once it is set, sdkConfig adds its
     * account id and name.
     */
    private DhUser mDhUser;
    /**
     * Set only by a successful login, not by bind. giftExchange passes it to ParallelCommon, so it
     * is null until a login succeeds.
     */
    private ParallelUser mParallelUser;
    /**
     * One plugin instance for each PlatformImpl. getCrashlytics and getBBS hand out wrappers
     * around these same objects.
     */
    private final FirebasePlugin mFirebasePlugin = new FirebaseCrashlyticsPlugin();
    private final KtPlayPlugin mKtPlayPlugin = new KtPlayBBSPlugin();

    private String mMatrixChannel;
    /**
     * Order id of the latest proxyPay, read from its memo JSON. payResult reports it on success,
     * so it always belongs to whichever payment was started last.
     */
    private String mTradeNo;
    private static final String XINGCHEN_GAT = "com.overseas.xingchen";
    /**
     * Maps event names given to logEvent with loggerType "9" onto the tokens that are tracked
     * instead of the name. handleAdjustEvent uses this map for the XINGCHEN_GAT package and for
     * any package matching neither constant.
     */
    private static final Map<String, String> XINGCHEN_EVENT_KEY_VALUE = new HashMap<>();

    static {
        XINGCHEN_EVENT_KEY_VALUE.put("Create_role", "sfit67");
        XINGCHEN_EVENT_KEY_VALUE.put("First_purchase", "k9gbz0");
        XINGCHEN_EVENT_KEY_VALUE.put("Purchase", "pc8ljx");
        XINGCHEN_EVENT_KEY_VALUE.put("Tutorial_completion", "tht2jw");
        XINGCHEN_EVENT_KEY_VALUE.put("Chaper_1", "u0mzp4");
        XINGCHEN_EVENT_KEY_VALUE.put("Monthly_card", "tlqlm4");
    }

    private static final String LEAPER_OVERSEA = "com.overseas.demongirl";
    /**
     * Used the same way for the LEAPER_OVERSEA package. It holds the six names of the other map,
     * with different tokens, plus nine more: Gacha_10, the two update events and the 2D to 7D
     * login events.
     */
    private static final Map<String, String> LEAPER_EVENT_KEY_VALUE = new HashMap<>();

    static {
        LEAPER_EVENT_KEY_VALUE.put("Create_role", "2440c8");
        LEAPER_EVENT_KEY_VALUE.put("First_purchase", "pphz7f");
        LEAPER_EVENT_KEY_VALUE.put("Purchase", "3c6q7h");
        LEAPER_EVENT_KEY_VALUE.put("Tutorial_completion", "hu1nxu");
        LEAPER_EVENT_KEY_VALUE.put("Chaper_1", "wj6e54");
        LEAPER_EVENT_KEY_VALUE.put("Monthly_card", "oi2cj8");
        LEAPER_EVENT_KEY_VALUE.put("Gacha_10", "2ac5vl");
        LEAPER_EVENT_KEY_VALUE.put("Update_start", "ph2l9u");
        LEAPER_EVENT_KEY_VALUE.put("Update_end", "kc0f3k");
        LEAPER_EVENT_KEY_VALUE.put("2D_login", "1zhpwo");
        LEAPER_EVENT_KEY_VALUE.put("3D_login", "c85080");
        LEAPER_EVENT_KEY_VALUE.put("4D_login", "hqdp7j");
        LEAPER_EVENT_KEY_VALUE.put("5D_login", "piontq");
        LEAPER_EVENT_KEY_VALUE.put("6D_login", "1dtw7n");
        LEAPER_EVENT_KEY_VALUE.put("7D_login", "a9vwe2");
    }

    // Request codes: 0 init, 1 login, 2 pay, 3 exit, 4 logout, 23 account bind
    private final IDHSDKCallback dhCallback = (requestCode, resultCode, resultData) -> {
        // Every SDK answer is logged here once before dispatch. The branches below log it again
        // with a label for each request.
        ParallelLog.d("DHSdkCallback",
                "requestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
        // Any other request code is only logged above. Every handler treats an SDK result as
        // success only when resultCode is 0.
        switch (requestCode) {
            case 0:
                ParallelLog.d("DHSdkCallback",
                        "\u521D\u59CB\u5316\uFF1ArequestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
                initResult(resultCode);
                break;
            case 1:
                ParallelLog.d("DHSdkCallback",
                        "\u767B\u5F55\uFF1ArequestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
                loginResult(resultCode, resultData);
                break;
            case 2:
                ParallelLog.d("DHSdkCallback",
                        "\u652F\u4ED8\uFF1ArequestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
                payResult(resultCode);
                break;
            case 3:
                ParallelLog.d("DHSdkCallback",
                        "\u9000\u51FA\uFF1ArequestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
                exitResult(resultCode);
                break;
            case 4:
                ParallelLog.d("DHSdkCallback",
                        "\u9000\u51FA\u767B\u5F55\uFF1ArequestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
                logoutResult(resultCode);
                break;
            case 23:
                ParallelLog.d("DHSdkCallback",
                        " \u5E10\u53F7\u7ED1\u5B9A\uFF1ArequestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
                bindAccountResult(resultCode, resultData);
                break;
            default:
                break;
        }
    };

    /**
     * Handles request 23. On resultCode 0 the data must be a JSON object; it replaces mDhUser, so
     * sdkConfig later reports the bound account, while mParallelUser keeps the login-time user. A
     * parse error reports -1, and an SDK failure passes the SDK's own resultCode through.
     */
    private void bindAccountResult(int resultCode, String resultData) {
        boolean success = resultCode == 0;
        // With no registered callback the result is dropped, including the account data on
        // success, and mDhUser stays unchanged.
        if (mBindAccountCallback == null) {
            return;
        }
        if (success) {
            try {
                JSONObject object = new JSONObject(resultData);
                mDhUser = new DhUser(object);
                mBindAccountCallback.onParallelBindSuccess(mDhUser.toParallelUser());
            } catch (JSONException e) {
                mBindAccountCallback.onParallelBindFailed(-1, "bind failed");
            }
        } else {
            mBindAccountCallback.onParallelBindFailed(resultCode, "bind failed");
        }
    }

    /**
     * Exit is reported only on success. A nonzero resultCode notifies neither callback, so callers
     * receive no failure signal.
     */
    private void exitResult(int resultCode) {
        if (mExitCallback != null && resultCode == 0) {
            mExitCallback.onGameExit();
        }
        if (mExitListener != null && resultCode == 0) {
            mExitListener.onGameExit();
        }
    }

    /**
     * Any nonzero resultCode is reported as -1, unlike login and bind, which pass the SDK code
     * through.
     */
    private void logoutResult(int resultCode) {
        boolean success = resultCode == 0;
        if (mLogoutCallback == null) {
            return;
        }
        if (success) {
            mLogoutCallback.onParallelLogoutSuccess();
        } else {
            mLogoutCallback.onParallelLogoutFailed(-1, "logout failed");
        }
    }

    /**
     * A successful payment reports mTradeNo, which may be empty if the memo had no order id.
     * Failures always use FailCode.PAY_FAILED, whatever the SDK's resultCode was.
     */
    private void payResult(int resultCode) {
        if (mPayCallback == null) {
            return;
        }
        if (resultCode == 0) {
            mPayCallback.onParallelPaySuccess(mTradeNo);
        } else {
            mPayCallback.onParallelPayFailed(FailCode.PAY_FAILED.getCode(), "pay failed");
        }
    }

    /**
     * Init failure is reported as -1 with a fixed message. The SDK's own resultCode appears only
     * in the log line written by dhCallback.
     */
    private void initResult(int resultCode) {
        boolean success = resultCode == 0;
        if (mInitCallback == null) {
            return;
        }
        if (success) {
            mInitCallback.onParallelInitSuccess();
        } else {
            mInitCallback.onParallelInitFailed(-1, "init failed");
        }
    }

    /**
     * Handles request 1 with the same JSON parsing as bind, but here the converted user is also
     * kept in mParallelUser for giftExchange. Example: resultCode 0 with data that is not a JSON
     * object throws JSONException and reports -1; resultCode 5 reports 5.
     */
    private void loginResult(int resultCode, String resultData) {
        boolean success = resultCode == 0;
        if (mLoginCallback == null) {
            return;
        }
        if (success) {
            try {
                JSONObject object = new JSONObject(resultData);
                mDhUser = new DhUser(object);
                mParallelUser = mDhUser.toParallelUser();
                mLoginCallback.onParallelLoginSuccess(mParallelUser);
            } catch (JSONException e) {
                mLoginCallback.onParallelLoginFailed(-1, "login failed");
            }
        } else {
            mLoginCallback.onParallelLoginFailed(resultCode, "login failed");
        }
    }

    /**
     * This SDK has no asset packs to download, so the listener is told at once that a pack is
     * completed, with null passed to completed. A null listener makes the call do nothing.
     */
    @Override
    public void playAssetDelivery(final Activity activity, ParallelAssetPackStateListener assetPackStateListener) {
        if(assetPackStateListener != null){
            ParallelAssetPack parallelAssetPack = new ParallelAssetPack();
            parallelAssetPack.completed(null);
            assetPackStateListener.onAssetPackState(parallelAssetPack);
        }
    }

    /**
     * Builds the device, app, channel and account description for the platform layer. Entries are
     * added in order, so an exception partway through stops the rest, is logged, and the partly
     * filled object is still returned. account_id and account_name appear only after a login or
     * bind has set mDhUser.
     */
    @Override
    public JSONObject sdkConfig(final Activity activity) {
        JSONObject object = new JSONObject();
        try {
            object.put("dev_os", DHSDKHelper.query("dev_os"));
            object.put("dev_brand", Build.BRAND);
            object.put("dev_model", Build.MODEL);
            object.put("network_type", Device.getNetworkType(activity.getApplicationContext()));
            object.put("app_ver", appVersion(activity.getApplicationContext()));
            object.put("pkg_name", activity.getPackageName());
            object.put("sdkVersionName", "1.1.9");
            object.put("channelId", DHSDKHelper.query("dh_channelId"));
            object.put("dev_uuid", DHSDKHelper.query("dev_uuid"));
            object.put("mainchannel", DHSDKHelper.query("dh_mainchannel"));
            object.put("secochannel", DHSDKHelper.query("dh_secochannel"));
            if (mDhUser != null) {
                object.put("account_id", mDhUser.accountid);
                object.put("account_name", mDhUser.account);
            }
            object.put("parallelDeviceId", CommonUtils.readDevId(activity));
        } catch (Exception e) {
            ParallelLog.flow("%s:sdkConfig:Exception = %s", SDK_TYPE, Log.getStackTraceString(e));
        }
        ParallelLog.flow("%s:sdkConfig:%s", SDK_TYPE, object.toString());
        return object;
    }

    @Override
    public void setExitListener(ParallelExitCallback callback) {
        mExitListener = callback;
    }

    /**
     * Calls super first so the base class keeps its copy. This class keeps its own copy for
     * dianhunPlugin, whose callback reports an account logout through it.
     */
    @Override
    public void setAccountListener(ParallelAccountCallback callback) {
        super.setAccountListener(callback);
        mAccountCallback = callback;
    }

    /**
     * Stores the activity and callback before posting to the UI thread, so initResult finds the
     * callback when the SDK answers. The SDK call receives only the activity and dhCallback.
     */
    @Override
    public void init(Activity activity, String gameId, String accessToken, ParallelInitCallback callback) {
        mActivity = activity;
        mInitCallback = callback;
        runOnUiThread(() -> DHSDKHelper.getInstance().init(activity, dhCallback));
    }

    /**
     * Login runs on the UI thread. Its result arrives in dhCallback as request 1 and is handled by
     * loginResult.
     */
    @Override
    public void login(Activity activity, ParallelLoginCallback callback) {
        mActivity = activity;
        mLoginCallback = callback;
        runOnUiThread(() -> DHSDKHelper.getInstance().getPlatform().login(activity, dhCallback));
    }

    /**
     * The user argument is not given to the SDK; link receives only the activity and dhCallback.
     * The outcome arrives as request 23.
     */
    @Override
    public void bindAccount(Activity activity, ParallelUser user,
                            ParallelBindAccountCallback callback) {
        mActivity = activity;
        mBindAccountCallback = callback;
        runOnUiThread(() -> DHSDKHelper.getInstance().getPlatform().link(activity, dhCallback));
    }

    /**
     * super runs first. ParallelCommon is then posted to the UI thread with the user from the last
     * successful login.
     */
    @Override
    public void giftExchange(final Activity activity, final ParallelGiftBag parallelGiftBag) {
        super.giftExchange(activity, parallelGiftBag);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ParallelCommon.giftExchange(activity, mParallelUser, parallelGiftBag);
            }
        });
    }

    /**
     * Same flow as the overload above, but this JSON variant also passes SDK_TYPE and
     * mMatrixChannel to ParallelCommon.giftExchangeNew.
     */
    @Override
    public void giftExchange(final Activity activity, final JSONObject giftObj) {
        super.giftExchange(activity, giftObj);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ParallelCommon.giftExchangeNew(activity, mParallelUser, SDK_TYPE, mMatrixChannel, giftObj);
            }
        });
    }

    /**
     * Maps the four ParallelRoleInfo types onto DianhunRoleType strings and reports the role
     * through setGameUserInfo; any other type produces only the first log line. roleInfo must be
     * non-null, since its toString is logged before the switch.
     */
    @Override
    public void setRoleData(final Activity activity, int type, final ParallelRoleInfo roleInfo) {
        mActivity = activity;
        ParallelLog.flow("%s:setRoleData:type=%d:roleInfo=%s", SDK_TYPE, type, roleInfo.toString());
        switch (type) {
            case ParallelRoleInfo.Type.CREATE_ROLE:
                setGameUserInfo(activity, roleInfo, DianhunRoleType.CREATE_ROLE);
                ParallelLog.flow("%s:setRoleData:%s:roleInfo=%s", SDK_TYPE,
                        DianhunRoleType.CREATE_ROLE, roleInfo.toString());
                break;
            case ParallelRoleInfo.Type.ROLE_UPGRADE:
                setGameUserInfo(activity, roleInfo, DianhunRoleType.LEVEL_UP);
                ParallelLog.flow("%s:setRoleData:%s:roleInfo=%s", SDK_TYPE,
                        DianhunRoleType.LEVEL_UP, roleInfo.toString());
                break;
            case ParallelRoleInfo.Type.ENTER_GAME:
                setGameUserInfo(activity, roleInfo, DianhunRoleType.LOGIN_GAME);
                ParallelLog.flow("%s:setRoleData:%s:roleInfo=%s", SDK_TYPE,
                        DianhunRoleType.LOGIN_GAME, roleInfo.toString());
                break;
            case ParallelRoleInfo.Type.EXIT_GAME:
                setGameUserInfo(activity, roleInfo, DianhunRoleType.EXIT_GAME);
                ParallelLog.flow("%s:setRoleData:%s:roleInfo=%s", SDK_TYPE,
                        DianhunRoleType.EXIT_GAME, roleInfo.toString());
                break;
            default:
                break;
        }
    }

    /**
     * Builds the role map the SDK expects, under the SDK's own key names (userGuild carries the
     * party id), and sends it as JSON together with the role type. Example: an empty balance
     * becomes "0", and an empty create time leaves roleCTime out of the map entirely.
     */
    private void setGameUserInfo(Activity activity, ParallelRoleInfo roleInfo, String roleType) {
        Map<String, String> gameRoleInfo = new HashMap<>();
        gameRoleInfo.put(InnerParams.AREA_ID, roleInfo.getAreaId());
        gameRoleInfo.put("areaName", roleInfo.getAreaName());
        gameRoleInfo.put("roleId", roleInfo.getRoleId());
        gameRoleInfo.put("roleName", roleInfo.getRoleName());
        gameRoleInfo.put("roleLevel", roleInfo.getLevel());
        gameRoleInfo.put("roleVipLevel", roleInfo.getUserVipLevel());
        gameRoleInfo.put("userGuild", roleInfo.getPartyId());
        String balance = TextUtils.isEmpty(roleInfo.getRoleBalance()) ? "0" : roleInfo.getRoleBalance();
        gameRoleInfo.put("roleBalance", balance);
        if (!TextUtils.isEmpty(roleInfo.getRoleCreateTime())) {
            gameRoleInfo.put("roleCTime", roleInfo.getRoleCreateTime());
        }
        String param = DHJsonUtils.toJson(gameRoleInfo);
        DHSDKHelper.getInstance().getPlatform().setGameUserInfo(activity, roleType, param);
    }

    /**
     * The memo is parsed only for the order id. The request sent to the SDK is built separately
     * from ten orderObj fields, each read with optString so that missing ones become empty
     * strings, and sdkProdId is renamed to proId. Unlike init and login, pay runs on the calling
     * thread, and its result arrives as request 2.
     */
    @Override
    public void proxyPay(final Activity activity, JSONObject orderObj,
                         ParallelPayCallback payCallback) {
        mPayCallback = payCallback;
        ParallelLog.flow(SDK_TYPE + ":proxyPay,origin orderObj = " + orderObj);
        String memo = orderObj.optString("memo");
        try {
            final JSONObject memoJson = new JSONObject(memo);
            // The order id reported on success comes from the memo's JSON; a missing or broken
            // memo leaves it empty. The memo is also forwarded unchanged to the SDK below.
            mTradeNo = memoJson.optString("orderId");
            ParallelLog.flow(SDK_TYPE + ":proxyPay,mTradeNo = " + mTradeNo);
        } catch (JSONException e) {
            // A memo that is not a JSON object clears any order id left by an earlier payment.
            mTradeNo = "";
            ParallelLog.flow(SDK_TYPE + ":proxyPay:\u83B7\u53D6 memo \u53C2\u6570\u9047\u5230\u5F02\u5E38\uFF1A" +
                    Log.getStackTraceString(e));
        }

        final Map<String, String> params = new HashMap<>(11);
        params.put("areaId", orderObj.optString("areaId"));
        params.put("currency", orderObj.optString("currency"));
        params.put("memo", orderObj.optString("memo"));
        params.put("price", orderObj.optString("price"));
        params.put("proId", orderObj.optString("sdkProdId"));
        params.put("proName", orderObj.optString("proName"));
        params.put("proNum", orderObj.optString("proNum"));
        params.put("rate", orderObj.optString("rate"));
        params.put("roleId", orderObj.optString("roleId"));
        params.put("uid", orderObj.optString("uid"));
        String param = DHJsonUtils.toJson(params);
        ParallelLog.flow(SDK_TYPE + ":proxyPay,final orderObj = " + param);
        DHSDKHelper.getInstance().getPlatform().pay(activity, param, dhCallback);

    }

    /**
     * Runs on the calling thread. The result comes back as request 4 and is handled by
     * logoutResult.
     */
    @Override
    public void logout(Activity activity, ParallelLogoutCallback callback) {
        mLogoutCallback = callback;
        DHSDKHelper.getInstance().getPlatform().logout(activity, dhCallback);
    }

    /**
     * Calls exit on DHSDKHelper itself, not on its platform. Request 3 reaches exitResult, which
     * also notifies the exit listener.
     */
    @Override
    public void exit(Activity activity, ParallelExitCallback callback) {
        mExitCallback = callback;
        DHSDKHelper.getInstance().exit(activity, dhCallback);
    }

    /**
     * super receives the object first. A null object stops there, and only objects whose pluginId
     * equals SDK_TYPE are passed on to dianhunPlugin.
     */
    @Override
    public void channelExtend(JSONObject object) {
        super.channelExtend(object);
        ParallelLog.flow(SDK_TYPE + ":channelExtend, extendObj = " + object);
        if (object == null) {
            return;
        }
        String pluginId = object.optString("pluginId");
        if (!TextUtils.equals(SDK_TYPE, pluginId)) {
            ParallelLog.flow("%s:channelExtend:pluginId=%s is not available", SDK_TYPE, pluginId);
            return;
        }
        dianhunPlugin(object);
    }

    /**
     * Wraps areaId, roleId and serverId from the extension object into an inner parameter string.
     * That string is nested as jsonstring in a tools request that opens a web view keyed by
     * methodName. The web view's own callback acts only on request 4, reporting a successful
     * logout to the account listener; other codes are just logged.
     */
    private void dianhunPlugin(JSONObject object) {
        final String methodName = object.optString("methodName");
        String param = DHPluginParam.Builder().put(InnerParams.AREA_ID, object.optString(InnerParams.AREA_ID)).put(InnerParams.ROLE_ID, object.optString(InnerParams.ROLE_ID)).put(InnerParams.SERVER_ID, object.optString(InnerParams.SERVER_ID)).toString();
        String pluginParam = DHPluginParam.Builder().put("plugin_type", "tools").put("unionsdk_type", "platform").put("event_type", "showWebviewByKey").put("event_key", methodName).put("jsonstring", param).toString();
        final IDHSDKCallback dhCallback = new IDHSDKCallback() {

            @Override
            public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
                ParallelLog.d("DHSdkCallback",
                        methodName + "\uFF1ArequestCode:" + requestCode + "; resultCode:" + resultCode + "; resultData:" + resultData);
                switch (requestCode) {
                    case 4:
                        boolean success = resultCode == 0;
                        if (mAccountCallback == null) {
                            return;
                        }
                        if (success) {
                            mAccountCallback.onParallelAccountLogout();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // mActivity is used here instead of an argument, so it must have been set by an earlier
        // init, login, bindAccount or setRoleData call.
        DHSDKHelper.getInstance().exec(mActivity, pluginParam, dhCallback);
    }

    /**
     * The three agreement methods differ only in the policy key passed to showAgreement. Each one
     * is posted to the UI thread.
     */
    @Override
    public void showPrivacyAgreement(final Activity activity) {

        runOnUiThread(() -> showAgreement(activity, "dh_user_private"));
    }

    @Override
    public void showUserAgreement(final Activity activity) {
        runOnUiThread(() -> showAgreement(activity, "dh_user_server"));

    }

    @Override
    public void showChildrenPrivacy(final Activity activity) {
        runOnUiThread(() -> showAgreement(activity, "dh_child_private"));
    }

    /**
     * Requests the SDK's policy dialog for the given key through the generic exec entry point. The
     * empty callback ignores the dialog's result.
     */
    private void showAgreement(final Activity activity, final String key) {
        String pluginParam = DHPluginParam.Builder().put("plugin_type", "tools").put("unionsdk_type", "platform").put("event_type", "showPolicyDialogByKey").put("event_key", key).toString();
        ParallelLog.flow("dianhun:showAgreement:%s", pluginParam);
        final IDHSDKCallback callback = new IDHSDKCallback() {

            @Override
            public void onDHSDKResult(int requestCode, int resultCode, String resultData) {
            }
        };
        DHSDKHelper.getInstance().exec(activity, pluginParam, callback);
    }


    /**
     * True only for a non-empty string of ASCII digits: "0123" passes, while "-5" and "1.0" fail.
     * The pattern also accepts zero digits, so the empty check above is what rejects "".
     */
    private static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    /**
     * Opens the SDK's FAQ screen after rewriting role_id into a numeric form. The caller's map is
     * changed in place and passed on as a HashMap, so the map must be one. Exceptions thrown
     * before the post, including a role_id that is not a String, are logged, and no screen is
     * shown.
     */
    @Override
    public void contactCustomerService(final Activity activity, final Map<String, Object> params) {
        if (params == null) {
            ParallelLog.d("\u8054\u7CFB\u5BA2\u670D\uFF1A\u53C2\u6570\u4E3A\u7A7A\uFF0C\u65E0\u6CD5\u8C03\u7528\u7535\u9B42SDK\u663E\u793A\u5DE5\u5355\u63A5\u53E3");
            return;
        }
        try {
            ParallelLog.d("contactCustomerService:params:" + params);
            String role_id = (String) params.get("role_id");
            if (TextUtils.isEmpty(role_id)) {
                System.out.println("role id \u4E3A\u7A7A");
                ParallelLog.d("contactCustomerService:role id \u4E3A\u7A7A");
                return;
            }
            // An id with an underscore is folded into one Long: second part * 100000000 + first
            // part. Example: "12_3" gives sid 12 and pid 3, so 3 * 100000000 + 12 = 300000012.
            // Parts after the second are ignored. A non-numeric part throws NumberFormatException,
            // which is caught below, so the FAQ is not shown.
            if (role_id.contains("_")) {
                String[] split = role_id.split("_");
                ParallelLog.d("contactCustomerService:splits = " + Arrays.toString(split));
                if (split.length >= 2) {
                    int sid = Integer.parseInt(split[0]);
                    int pid = Integer.parseInt(split[1]);
                    params.put("role_id", pid * 100000000L + sid);
                }
            } else if (isNumeric(role_id)) {
                params.put("role_id", role_id);
            }
            ParallelLog.d("contactCustomerService:params:" + params);

            runOnUiThread(() -> DHSDKHelper.getInstance().getFaq().showFaqs(activity, (HashMap) params));
        } catch (Exception e) {
            ParallelLog.e("contactCustomerService:Exception:" + e);
        }
    }

    @Override
    public void logEvent(Activity activity, String eventName, Map<String, Object> params,
                         String loggerType) {
        ParallelLog.flow("\u4E8B\u4EF6\u4E0A\u62A5:logEvent\uFF1AeventName = %s;trackType = %s;params = %s", eventName, loggerType, params);
        // loggerType "2" takes the Firebase path and "9" the token path; every other type is only
        // logged above.
        switch (loggerType) {
            case "2": {
                handleFirebaseEvent(activity, eventName, params);
            }
            break;
            case "9": {
                // Adjust \u76D1\u63A7
                handleAdjustEvent(activity, eventName, params);
            }
            break;
            default:
                break;
        }
    }

    /**
     * A null map is replaced by an empty one before tracking. The event name is passed through
     * unchanged.
     */
    private void handleFirebaseEvent(Activity activity, String eventName, Map<String, Object> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        ParallelLog.flow(SDK_TYPE + ":trackEvent:firebase:eventName = %s;params = %s", eventName, params);
        DHSDKHelper.getInstance().getAnalysis().trackEvent(activity, eventName, params);
    }

    /**
     * Chooses the token map by the app's package name, compared case-insensitively, then tracks
     * the token in place of the event name. A name missing from the map gives a null token, which
     * is passed to trackEvent as is. Exceptions are logged, not thrown.
     */
    private void handleAdjustEvent(Activity activity, String eventName, Map<String, Object> params) {
        Map<String, String> eventKeyValueMap = XINGCHEN_EVENT_KEY_VALUE;
        try {
            String packageName = activity.getPackageName();
            if (packageName.equalsIgnoreCase(LEAPER_OVERSEA)) {
                eventKeyValueMap = LEAPER_EVENT_KEY_VALUE;
            } else if (packageName.equalsIgnoreCase(XINGCHEN_GAT)) {
                eventKeyValueMap = XINGCHEN_EVENT_KEY_VALUE;
            }

            String adjustToken = eventKeyValueMap.get(eventName);

            ParallelLog.flow(SDK_TYPE + ":trackEvent:adjust:adjustToken = " + adjustToken + ",params = " + params);
            DHSDKHelper.getInstance().getAnalysis().trackEvent(activity, adjustToken, params);
        } catch (Exception e) {
            ParallelLog.e(SDK_TYPE + " sdk type , logEvent throw exception:" +
                    e);
        }
    }

    /**
     * Empty info is replaced by the fixed text "game default event"; otherwise it is wrapped by
     * DHLogJson. Only LogLevel.NORMAL and LogLevel.ERROR reach DHLogger, through d and e
     * respectively; any other level is only written to the debug log.
     */
    @Override
    public void logProcess(Activity activity, String eventName, int level, String info) {
        String pms = TextUtils.isEmpty(info) ? "game default event" : DHLogJson.Json().log(info).toJson();
        ParallelLog.d(SDK_TYPE + ":\u6D41\u7A0B\u4E0A\u62A5\uFF1A" + "eventName = " + eventName + "\uFF1B" + "loggerLevel = " + level + "\uFF1B" + "data = " + info);
        if (level == LogLevel.NORMAL) {
            ParallelLog.flow(SDK_TYPE + ":" + "normal:" + info);
            DHLogger.d(eventName, "401", pms);
        } else if (level == LogLevel.ERROR) {
            ParallelLog.flow(SDK_TYPE + ":" + "error:" + info);
            DHLogger.e(eventName, "401", pms);
        }
    }

    /**
     * Each call returns a new lambda wrapper, but every wrapper yields the same mKtPlayPlugin
     * instance created with this object.
     */
    @Override
    public BBS getBBS() {
        return () -> mKtPlayPlugin;
    }

    /**
     * Same pattern for mFirebasePlugin: a new wrapper on each call around the one instance.
     */
    @Override
    public Crashlytics getCrashlytics() {
        return () -> mFirebasePlugin;
    }

    /**
     * From here on, hooks call super before forwarding to DHSDKHelper, so the base class sees each
     * event first, except where noted below.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        DHSDKHelper.getInstance().onCreate(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        DHSDKHelper.getInstance().onStart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        DHSDKHelper.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        DHSDKHelper.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        DHSDKHelper.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        DHSDKHelper.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        DHSDKHelper.getInstance().onActivityResult(activity, requestCode, resultCode,
                data);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        DHSDKHelper.getInstance().onNewIntent(activity, intent);
    }

    @Override
    public void onBackPressed(Activity activity) {
        super.onBackPressed(activity);
        DHSDKHelper.getInstance().onBackPressed(activity);
    }

    /**
     * Only the new configuration is forwarded, because the SDK's method takes no activity.
     */
    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        super.onConfigurationChanged(activity, newConfig);
        DHSDKHelper.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        DHSDKHelper.getInstance().onRestart(activity);
    }

    /**
     * Not forwarded to the SDK; only the base class handles it.
     */
    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        super.onSaveInstanceState(activity, outState);
    }

    /**
     * Unlike the other hooks, this one does not call super. It logs through the SDK's own logger
     * before forwarding.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        com.dh.logsdk.log.Log.d("onRequestPermissionsResult");
        DHSDKHelper.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    /**
     * Returns the installed versionName, or "" when the package lookup fails. The value read from
     * PackageInfo can itself be null.
     */
    private String appVersion(Context context) {
        String packageName = context.getPackageName();
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            ParallelLog.e(Log.getStackTraceString(e));
        }
        return versionName;
    }

    @Override
    public String getSdkType(Activity activity) {
        return SDK_TYPE;
    }

    /**
     * Role-type strings passed to the SDK's setGameUserInfo, one for each ParallelRoleInfo type
     * that setRoleData handles.
     */
    private interface DianhunRoleType {
        String CREATE_ROLE = "CREATE_ROLE"; // 创建角色

        String LEVEL_UP = "LEVEL_UP"; // 等级提升

        String LOGIN_GAME = "LOGIN_GAME"; // 进入游戏

        String EXIT_GAME = "EXIT_GAME"; // 退出游戏
    }

    /**
     * Parameter keys shared by the JSON that dianhunPlugin reads and the maps this class builds
     * for the SDK.
     */
    private interface InnerParams {

        String PLUGIN_ID = "dianhun";

        String AREA_ID = "areaId";
        String UID = "uid";
        String SERVICE_CENTER = "serviceCenter";
        String PERSONAL_INFO = "personalInformation";
        String ROLE_ID = "roleId";
        String SERVER_ID = "serverId";
    }

    /**
     * Fixed snapshot of a login or bind response. Every field is read with optString, so a missing
     * key becomes "" rather than null.
     */
    private static final class DhUser {

        private final String sign;
        private final String timestamp;
        private final String token;
        private final String logintype;
        /**
         * LoginType_Quick_Visitor 游客登录
         */
        public static final String GUEST = "LoginType_Quick_Visitor";
        /**
         * 第三方账号
         */
        private final String account;
        private final String accountid;

        /**
         * Because optString is used, this constructor does not throw on missing keys. Only the
         * JSONObject parse in the caller can fail.
         */
        public DhUser(JSONObject object) {
            sign = object.optString("sign");
            timestamp = object.optString("timestamp");
            token = object.optString("token");
            logintype = object.optString("logintype");
            account = object.optString("account");
            accountid = object.optString("accountid");
        }

        /**
         * Both uid and openId are set to the SDK account id. The open key is a JSON string of
         * sign, timestamp, token and logintype. A logintype equal to GUEST marks a guest login,
         * and anything else is OTHER; logintype cannot be null here, because optString filled it.
         */
        public ParallelUser toParallelUser() {
            ParallelUser user = new ParallelUser();
            user.setUid(accountid);
            user.setOpenId(accountid);
            JSONObject openKey = new JSONObject();
            try {
                openKey.put("sign", sign);
                openKey.put("timestamp", timestamp);
                openKey.put("token", token);
                openKey.put("logintype", logintype);
            } catch (JSONException e) {
                user.setOpenKey(token);
            }
            if (logintype.equals(GUEST)) {
                user.setLoginType(ParallelUser.LoginType.GUEST);
            } else {
                user.setLoginType(ParallelUser.LoginType.OTHER);
            }
            user.setOpenKey(openKey.toString());
            user.setSdkType(SDK_TYPE);
            return user;
        }
    }
}
