package com.bellevo.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.activity.ParallelPopupWindowActivity;
import com.bellevo.platform.activity.ParallelWebViewActivity;
import com.bellevo.platform.callback.ParallelActiveCallback;
import com.bellevo.platform.callback.ParallelLoginCallback;
import com.bellevo.platform.code.FailCode;
import com.bellevo.platform.entity.MultiLanguage;
import com.bellevo.platform.entity.ParallelGiftBag;
import com.bellevo.platform.entity.ParallelOrderInfo;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.model.ParallelActiveModel;
import com.bellevo.platform.model.ParallelInitModel;
import com.bellevo.platform.model.ParallelLoginModel;
import com.bellevo.platform.model.ParallelPayModel;
import com.bellevo.platform.model.ParallelUpdateAdultModel;
import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.utils.AppContextHolder;
import com.bellevo.platform.utils.ManifestUtils;
import com.bellevo.platform.utils.Preconditions;
import com.bellevo.platform.utils.SpUtils;
import com.bellevo.platform.widget.ParallelActiveDialog;
import com.bellevo.platform.widget.ParallelGiftExchangeDialog;
import com.bellevo.platform.widget.ParallelLoadingDialog;

import org.json.JSONObject;

/**
 * 通用的功能
 */
public class ParallelCommon {

    /**
     * Compared case-insensitively with the sdkType field of the server's login response in
     * notifyServerAfterLogin.
     */
    public final static String CHANGYOU_CN = "changyouCN";

    /**
     * 接口一：用户登录接口
     * @param activity 必传
     * @param uid 必传：畅游SDK登录返回的uid, 多酷SDK登录返回的uid, VIVO SDK登录返回的uid, OPPO SDK登录返回的userName, 4399登录返回的id, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的uid, 天宫SDK登录返回的userId
     * @param openId 必传：畅游SDK登录返回的mid, 多酷SDK登录返回的userId, VIVO SDK登录返回的openId, OPPO SDK登录返回的ssoid, 4399登录返回的uid, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的unionId, 天宫SDK登录返回的userName, RQ SDK登录返回的userId
     * @param accessToken 必传：畅游SDK登录返回的accountToken, 多酷SDK登录返回的token, VIVO SDK登录返回的token, OPPO SDK登录返回的token, 4399登录返回的token, 华为SDK登录返回的ts, 金立SDK登录返回的token, 天宫SDK登录返回的sign, USA SDK登录返回的token, RQ SDK登录返回的token, 魅族SDK登录返回的sign
     * @param channel 必传：平台方渠道号，联系平台方获取
     * @param sdkType 必传：广告商名字，联系平台方获取
     * @param callback 必传：返回结果回调
     */
    public static void apiUserLogin(Activity activity,
                                    String uid,
                                    String openId,
                                    String accessToken,
                                    String channel,
                                    String sdkType,
                                    ParallelCallback<JSONObject> callback) {

        MultiLanguage.init(activity.getApplicationContext());
        // The loading dialog is built before the request, shown in onStart and cancelled in
        // onComplete, so it spans the whole request.
        final ParallelLoadingDialog.Builder loadingBuilder = new ParallelLoadingDialog.Builder(activity);

        // Sends the third-party SDK login result to the platform server. Every outcome goes to the
        // caller's callback as is, except a success with a null body.
        ParallelLoginModel.notifyServerAfterLogin(activity.getApplicationContext(), uid, openId, accessToken, channel, sdkType, new ParallelCallback<JSONObject>() {

            @Override
            public void onStart() {
                loadingBuilder.show();
            }

            @Override
            public void onSuccess(JSONObject object) {

                // A success with no body is turned into a failure carrying FailCode.UNKNOWN's code
                // and message, so callers never get a null object in onSuccess.
                if (Preconditions.isNull(object)) {
                    callback.onFailure(FailCode.UNKNOWN.getCode(), FailCode.UNKNOWN.getMessage());
                    return;
                }

                callback.onSuccess(object);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                callback.onFailure(errorCode, message);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onComplete() {
                loadingBuilder.cancel();
            }
        });
    }

    /**
     * 接口二：判断用户是否需要激活
     * @param activity 必传
     * @param uid 必传：畅游SDK登录返回的uid, 多酷SDK登录返回的uid, VIVO SDK登录返回的uid, OPPO SDK登录返回的userName, 4399登录返回的id, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的uid, 天宫SDK登录返回的userId
     * @param openId 必传：畅游SDK登录返回的mid, 多酷SDK登录返回的userId, VIVO SDK登录返回的openId, OPPO SDK登录返回的ssoid, 4399登录返回的uid, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的unionId, 天宫SDK登录返回的userName, RQ SDK登录返回的userId
     * @param accessToken 必传：畅游SDK登录返回的accountToken, 多酷SDK登录返回的token, VIVO SDK登录返回的token, OPPO SDK登录返回的token, 4399登录返回的token, 华为SDK登录返回的ts, 金立SDK登录返回的token, 天宫SDK登录返回的sign, USA SDK登录返回的token, RQ SDK登录返回的token, 魅族SDK登录返回的sign
     * @param channel 必传：平台方渠道号，联系平台方获取
     * @param sdkType 必传：广告商名字，联系平台方获取
     * @param activeCallback 必传：返回结果回调
     */
    public static void apiUserNeedActive(final Activity activity,
                                         final String uid,
                                         final String openId,
                                         final String accessToken,
                                         final String channel,
                                         final String sdkType,
                                         final ParallelActiveCallback activeCallback) {

        // Unlike apiUserLogin, MultiLanguage is not initialized here before the request.
        final ParallelLoadingDialog.Builder loadingBuilder = new ParallelLoadingDialog.Builder(activity);

        // The request uses the context from AppContextHolder; the activity is used only for the
        // loading and activation dialogs.
        ParallelActiveModel.checkActivation(AppContextHolder.getAppContext(), uid, openId, accessToken, channel, sdkType, new ParallelCallback<JSONObject>() {

            @Override
            public void onStart() {
                loadingBuilder.show();
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {

                if (Preconditions.isNull(jsonObject)) {
                    activeCallback.onActiveFailure(MultiLanguage.parallelActiveFailed());
                    return;
                }

                // optBoolean reads a missing or unparsable "need" field as false, so such a
                // response takes the no-activation branch.
                boolean needActive = jsonObject.optBoolean("need");
                if (needActive) {
                    // Activation goes on in ParallelActiveDialog with the same credentials that
                    // were passed in. activeCallback is handed to the dialog rather than called
                    // here.
                    ParallelActiveDialog.active(activity, uid, openId, accessToken, activeCallback, channel, sdkType);
                } else {
                    activeCallback.onNoNeedActive();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // The server's error code is dropped; the caller gets only the message.
                activeCallback.onActiveFailure(message);
            }

            @Override
            public void onError(Exception e) {
                // The exception is reduced to its message, which can be null.
                activeCallback.onActiveFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
                loadingBuilder.cancel();
            }
        });
    }

    /**
     * 接口三：更新用户是否成年
     * @param activity 上下文
     * @param openId    统一平台用户id
     * @param openKey   统一平台的登录order
     * @param isAdult   是否成年
     * @param sdkType   广告商名字
     * @param callback 回调
     */
    public static void updateAdult(final Activity activity,
                                   final String openId,
                                   final String openKey,
                                   final boolean isAdult,
                                   final String sdkType,
                                   final ParallelLoginCallback callback) {
        final ParallelLoadingDialog.Builder loadingBuilder = new ParallelLoadingDialog.Builder(activity);

        // Success, failure and exceptions are each written to the flow log, then reported to the
        // callback; success hands over a user with the server's uid. The loading dialog covers the
        // request in the same way as the other calls.
        ParallelUpdateAdultModel.updateAdult(activity, openId, openKey, isAdult, sdkType, new ParallelCallback<JSONObject>() {

            @Override
            public void onStart() {
                loadingBuilder.show();
            }

            @Override
            public void onSuccess(JSONObject data) {
                ParallelLog.flow("更新用户是否成年成功：data = " + data);
                ParallelUser user = new ParallelUser();
                user.setUid(data.optString("uid"));
                callback.onParallelLoginSuccess(user);
            }

            @Override
            public void onFailure(int errorCode, String message) {
                ParallelLog.flow("更新用户是否成年失败：errorCode = " + errorCode + ", message = " + message);
                callback.onParallelLoginFailed(errorCode, message);
            }

            @Override
            public void onError(Exception e) {
                // Logs the full stack trace rather than only the exception message.
                ParallelLog.flowError("更新用户是否成年失败,遇到异常：Exception = " + Log.getStackTraceString(e));
                callback.onParallelLoginFailed(FailCode.EXCEPTION.getCode(), e.getMessage());
            }

            @Override
            public void onComplete() {
                loadingBuilder.cancel();
            }
        });
    }

    /**
     * 接口一：自动登陆并且判断用户是否需要激活
     * @param activity 必传
     * @param uid 必传：畅游SDK登录返回的uid, 多酷SDK登录返回的uid, VIVO SDK登录返回的uid, OPPO SDK登录返回的userName, 4399登录返回的id, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的uid, 天宫SDK登录返回的userId
     * @param openId 必传：畅游SDK登录返回的mid, 多酷SDK登录返回的userId, VIVO SDK登录返回的openId, OPPO SDK登录返回的ssoid, 4399登录返回的uid, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的unionId, 天宫SDK登录返回的userName, RQ SDK登录返回的userId
     * @param accessToken 必传：畅游SDK登录返回的accountToken, 多酷SDK登录返回的token, VIVO SDK登录返回的token, OPPO SDK登录返回的token, 4399登录返回的token, 华为SDK登录返回的ts, 金立SDK登录返回的token, 天宫SDK登录返回的sign, USA SDK登录返回的token, RQ SDK登录返回的token, 魅族SDK登录返回的sign
     * @param channel 必传：平台方渠道号，联系平台方获取
     * @param sdkType 必传：广告商名字，联系平台方获取
     * @param activeCallback 必传：返回结果回调
     */
    public static void notifyServerAfterLogin(Activity activity,
                                              String uid,
                                              String openId,
                                              String accessToken,
                                              String channel,
                                              String sdkType,
                                              ParallelActiveCallback activeCallback) {

        // Initialized before the request because onSuccess may read
        // MultiLanguage.parallelActiveFailed() when the response body is null.
        MultiLanguage.init(activity.getApplicationContext());
        final ParallelLoadingDialog.Builder loadingBuilder = new ParallelLoadingDialog.Builder(activity);

        // Same server call as apiUserLogin, but the result is reported through the activation
        // callback instead of as raw JSON.
        ParallelLoginModel.notifyServerAfterLogin(activity.getApplicationContext(), uid, openId, accessToken, channel, sdkType, new ParallelCallback<JSONObject>() {

            @Override
            public void onStart() {
                loadingBuilder.show();
            }

            @Override
            public void onSuccess(JSONObject object) {

                if (Preconditions.isNull(object)) {
                    activeCallback.onActiveFailure(MultiLanguage.parallelActiveFailed());
                    return;
                }

                // The activation dialog gets the uid, openId and access_token returned by the
                // server, not the values passed in. optString turns missing fields into empty
                // strings, and the dialog receives them unchecked.
                String retAccessToken = object.optString("access_token");
                String retUid = object.optString("uid");
                String retOpenId = object.optString("openId");
                String retSdkType = object.optString("sdkType");

                if (retSdkType.equalsIgnoreCase(CHANGYOU_CN)) {

                }

                // A missing "need" field reads as false, and the result is then reported as
                // onNoNeedActive.
                boolean needActive = object.optBoolean("need");
                if (needActive) {
                    ParallelLog.d("需要激活账号");
                    // channel and sdkType still come from the method arguments, not from the
                    // response.
                    ParallelActiveDialog.active(activity, retUid, retOpenId, retAccessToken, activeCallback, channel, sdkType);
                } else {
                    activeCallback.onNoNeedActive();
                }
            }

            @Override
            public void onFailure(int errorCode, String message) {
                // Only the message is forwarded; the error code is dropped.
                activeCallback.onActiveFailure(message);
            }

            @Override
            public void onError(Exception e) {
                activeCallback.onActiveFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
                loadingBuilder.cancel();
            }
        });
    }

    /**
     * 接口二：判断用户是否需要激活的接口
     * @param activity 必传
     * @param uid 必传：畅游SDK登录返回的uid, 多酷SDK登录返回的uid, VIVO SDK登录返回的uid, OPPO SDK登录返回的userName, 4399登录返回的id, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的uid, 天宫SDK登录返回的userId
     * @param openId 必传：畅游SDK登录返回的mid, 多酷SDK登录返回的userId, VIVO SDK登录返回的openId, OPPO SDK登录返回的ssoid, 4399登录返回的uid, 华为SDK登录返回的uid, 魅族SDK登录返回的uid, 金立SDK登录返回的unionId, 天宫SDK登录返回的userName, RQ SDK登录返回的userId
     * @param accessToken 必传：畅游SDK登录返回的accountToken, 多酷SDK登录返回的token, VIVO SDK登录返回的token, OPPO SDK登录返回的token, 4399登录返回的token, 华为SDK登录返回的ts, 金立SDK登录返回的token, 天宫SDK登录返回的sign, USA SDK登录返回的token, RQ SDK登录返回的token, 魅族SDK登录返回的sign
     * @param channel 必传：平台方渠道号，联系平台方获取
     * @param sdkType 必传：广告商名字，联系平台方获取
     * @param activeCallback 必传：返回结果回调
     */
    @Deprecated
    public static void active(Activity activity,
                              String uid,
                              String openId,
                              String accessToken,
                              String channel,
                              String sdkType,
                              ParallelActiveCallback activeCallback) {

        MultiLanguage.init(activity.getApplicationContext());
        ParallelLoadingDialog.Builder loadingBuilder = new ParallelLoadingDialog.Builder(activity);

        // Same flow as apiUserNeedActive, except that MultiLanguage is initialized first.
        ParallelActiveModel.checkActivation(AppContextHolder.getAppContext(),
                uid,
                openId,
                accessToken,
                channel,
                sdkType,
                new ParallelCallback<JSONObject>() {

                    @Override
                    public void onStart() {
                        loadingBuilder.show();
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        if (Preconditions.isNull(jsonObject)) {
                            activeCallback.onActiveFailure(MultiLanguage.parallelActiveFailed());
                            return;
                        }

                        boolean needActive = jsonObject.optBoolean("need");
                        if (needActive) {
                            ParallelActiveDialog.active(activity, uid, openId, accessToken, activeCallback, channel, sdkType);
                        } else {
                            activeCallback.onNoNeedActive();
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String message) {
                        activeCallback.onActiveFailure(message);
                    }

                    @Override
                    public void onError(Exception e) {
                        activeCallback.onActiveFailure(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        loadingBuilder.cancel();
                    }
                });
    }

    /**
     * 礼包码兑换
     * @param activity 必传
     * @param user 必传
     * @param bag 必传
     */
    @Deprecated
    public static void giftExchange(Activity activity,
                                    ParallelUser user,
                                    ParallelGiftBag bag) {

        // Wraps the bag's serverId and roleId in the JSON shape that giftExchangeNew reads, then
        // delegates to it.
        JSONObject params = new JSONObject();

        try {
            params.put("serverId", bag.getServerId());
            params.put("roleId", bag.getRoleId());
            giftExchangeNew(activity, user, bag.getSdkType(), bag.getChannel(), params);
        } catch (Exception e) {
            ParallelLog.e(Log.getStackTraceString(e));
        }
    }

    /**
     * 兑换礼包码
     * @param activity 广告商的activity
     * @param user 必传
     * @param sdkType 必传：广告商名字，联系平台方获取
     * @param channel 必传：渠道号，联系平台方获取
     * @param params 必传：roleId格式{"roleId":角色id,"serverId":服务器id}
     */
    public static void giftExchangeNew(Activity activity,
                                       ParallelUser user,
                                       String sdkType,
                                       String channel,
                                       JSONObject params) {
        // optString gives "" for a missing key and the string form of a number. For example,
        // {"roleId":1001,"serverId":7} becomes roleId "1001" and serverId "7".
        String roleId = params.optString("roleId");
        String serverId = params.optString("serverId");
        // The channel argument is passed to the dialog as its matrix channel.
        ParallelGiftExchangeDialog.newBuilder(activity)
                .setUser(user)
                .setRoleId(roleId)
                .setMatrixChannel(channel)
                .setServerId(serverId)
                .setSdkType(sdkType)
                .show();
    }

    /**
     * 显示协议
     * @param activity 广告商的activity
     * @param title 协议标题
     * @param url 协议url
     */
    public static void showAgreement(Activity activity, String title, String url) {
        ParallelWebViewActivity.showAgreement(activity, title, url);
    }

    /**
     * 显示用户协议
     * @param activity 广告商的activity
     */
    public static void showParallelUserAgreement(Activity activity) {
        // With no URL, the page comes from the built-in default in ParallelWebViewActivity. The
        // URL overload keeps the same localized title.
        ParallelWebViewActivity.openUserAgreement(activity);
    }

    /**
     * 显示用户协议
     * @param activity 广告商的activity
     * @param url 用户协议url
     */
    public static void showParallelUserAgreement(Activity activity, String url) {
        ParallelWebViewActivity.openUserAgreement(activity, url);
    }

    /**
     * 显示隐私协议
     * @param activity 广告商的activity
     */
    public static void showParallelPrivacyAgreement(Activity activity) {
        ParallelWebViewActivity.openPrivacyAgreement(activity);
    }

    /**
     * 显示隐私协议
     * @param activity 广告商的activity
     * @param url 隐私协议url
     */
    public static void showParallelPrivacyAgreement(Activity activity, String url) {
        ParallelWebViewActivity.openPrivacyAgreement(activity, url);
    }

    /**
     * 平台弹窗
     * @param activity 广告商的Activity
     * @param url      弹窗的页面
     */
    public static void showPopupWindow(final Activity activity, final String url) {
        ParallelPopupWindowActivity.showPopupWindow(activity, url);
    }

    public static void init(Activity activity, String channel, String sdkType, String appId, ParallelCallback<JSONObject> callback) {
        try {
            // The channel is saved under "matrix_channel" before the game id is read, so it is
            // stored even when the manifest lookup then fails.
            SpUtils.save(activity.getApplicationContext(), "matrix_channel", channel);
            // The game id from the manifest is turned into a string by concatenating it with "".
            // If the lookup throws NameNotFoundException, ParallelInitModel.init is skipped, an
            // error is logged and the callback gets INIT_FAILED_1002.
            ParallelInitModel.init(activity, "" + ManifestUtils.getGameId(activity), channel, sdkType, appId, callback);
        } catch (PackageManager.NameNotFoundException e) {
            ParallelLog.e("未在 AndroidManifest.xml 中配置 PG_GAME_ID");
            callback.onFailure(FailCode.INIT_FAILED_1002.getCode(), FailCode.INIT_FAILED_1002.getMessage());
        }
    }

    /**
     * The order is built from the user's uid, openId, openKey and sdkType, plus the order's
     * channel, server, role, product, quantity and extension info. The activity supplies only the
     * application context.
     */
    public static void apiOrderRequestOne(Activity activity, ParallelUser user, ParallelOrderInfo orderInfo, ParallelCallback<JSONObject> callback) {
        ParallelPayModel.apiOrderRequestOne(activity.getApplicationContext(),
                user.getUid(),
                user.getOpenId(),
                user.getOpenKey(),
                user.getSdkType(),
                orderInfo.getChannel(),
                orderInfo.getServerId(),
                orderInfo.getRoleId(),
                orderInfo.getProductId(),
                orderInfo.getProductName(),
                orderInfo.getBuyNum(),
                orderInfo.getExtensionInfo(), callback);
    }

    public static void orderFinish(Activity activity, ParallelUser user, String orderId, ParallelCallback<JSONObject> callback) {
        // No extra data is attached. The empty object is sent as the string "{}".
        JSONObject object = new JSONObject();
        ParallelPayModel.orderFinish(activity.getApplicationContext(),
                user.getUid(),
                user.getOpenId(),
                user.getOpenKey(),
                user.getSdkType(),
                orderId,
                object.toString(),
                callback);
    }
}
