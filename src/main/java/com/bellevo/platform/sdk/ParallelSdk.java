/*
 * Exposes a singleton facade that the game calls for init, login, payment, account, agreement, ad
 * and lifecycle operations. Most calls go to the channel implementation in PlatformProxy, usually
 * posted through runOnUiThread. Init, login and pay are chains: a ParallelCommon server request
 * and a channel call are nested in callbacks, ParallelApiTrackModel events are recorded at each
 * step, and each server request shows a loading dialog from onStart to onComplete. State shared
 * between calls lives in the instance fields: init keeps the matrix channel and server config,
 * login stores the ParallelUser that pay, enter and gift exchange later read, and sdkConfig caches
 * the channel config that sdkDeviceId reads. Login must therefore have completed before pay, and
 * gift exchange does nothing until it has.
 */
package com.bellevo.platform.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.ParallelCommon;
import com.bellevo.platform.callback.ParallelAccountCallback;
import com.bellevo.platform.callback.ParallelActiveCallback;
import com.bellevo.platform.callback.ParallelAdRewardCallback;
import com.bellevo.platform.callback.ParallelAssetPackStateListener;
import com.bellevo.platform.callback.ParallelBindAccountCallback;
import com.bellevo.platform.callback.ParallelDeleteAccountCallback;
import com.bellevo.platform.callback.ParallelExitCallback;
import com.bellevo.platform.callback.ParallelInitCallback;
import com.bellevo.platform.callback.ParallelLoginCallback;
import com.bellevo.platform.callback.ParallelLogoutCallback;
import com.bellevo.platform.callback.ParallelPayCallback;
import com.bellevo.platform.code.FailCode;
import com.bellevo.platform.code.Params;
import com.bellevo.platform.entity.InitConfig;
import com.bellevo.platform.entity.MultiLanguage;
import com.bellevo.platform.entity.ParallelGiftBag;
import com.bellevo.platform.entity.ParallelLanguage;
import com.bellevo.platform.entity.ParallelOrderInfo;
import com.bellevo.platform.entity.ParallelRoleInfo;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.model.ParallelApiTrackModel;
import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.plugin.PlatformProxy;
import com.bellevo.platform.plugin.bbs.BBS;
import com.bellevo.platform.plugin.common.internal.ParallelPlatformImpl;
import com.bellevo.platform.plugin.crashlytics.Crashlytics;
import com.bellevo.platform.plugin.share.Share;
import com.bellevo.platform.utils.AppContextHolder;
import com.bellevo.platform.utils.CommonUtils;
import com.bellevo.platform.utils.ManifestUtils;
import com.bellevo.platform.utils.SpUtils;
import com.bellevo.platform.widget.CommonDialog;
import com.bellevo.platform.widget.ParallelActiveDialog;
import com.bellevo.platform.widget.ParallelAgreementDialog;
import com.bellevo.platform.widget.ParallelLoadingDialog;
import com.bellevo.platform.widget.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parallel SDK 对外发布接口
 */
public class ParallelSdk extends ParallelPlatformImpl {
    /**
     * Sent as the version argument with every tracking event below, and logged once on each init
     * call.
     */
    public static final String SDK_VERSION = "1.7";       // sdk版本号
    /**
     * Set by the channel login success in sdkLogin, then updated in place by apiUserLogin with the
     * server's uid, openId and sdkType. The pay flow, enter and both giftExchange methods read it,
     * and nothing in this class sets it back to null.
     */
    ParallelUser mParallelUser;
    /**
     * Held only in memory from init, and read by giftExchange(Activity, JSONObject). Login instead
     * reads the copy that commonInit saves through SpUtils.
     */
    private String mMatrixChannel;       //初始化传入的矩阵渠道号
    /**
     * Starts empty. It is replaced by the server's openFunctions list only when that list is
     * non-empty, so an empty server list keeps whatever was there before.
     */
    private List<String> mSupportFunctions = new ArrayList<>();    // sdk所支持的功能列表
    /**
     * Replaced on every successful server init. The force-update click listener reads its
     * updateUrl from this field.
     */
    private InitConfig mInitConfig;      // SDK 初始化返回的数据
    /**
     * Written by orderRequest's order response handler, just before it calls proxyPay, which reads it.
     */
    private ParallelOrderInfo mParallelOrderInfo;
    /**
     * Cached by sdkConfig(Activity) and replaced on each call. sdkDeviceId reads it, so every
     * device id passed to tracking events is null until the game has called sdkConfig.
     */
    private JSONObject sdkConfig;

    /**
     * Private so that the Holder below creates the only instance.
     */
    private ParallelSdk() {
    }


    /**
     * Initialization-on-demand holder. The JVM initializes Holder, and so builds INSTANCE, on the
     * first getInstance call, and class initialization runs once even when several threads call at
     * the same time.
     */
    private static final class Holder {
        private static final ParallelSdk INSTANCE = new ParallelSdk();
    }


    public static ParallelSdk getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * 游戏事件追踪类型
     */
    public interface TrackType {
        /**
         * Callers pass these values to logEvent as strings. Only a value that parses to DEFAULT
         * also writes a local recordTrack there.
         */
        int ALL = 15;           //全部类型
        int MDATA = 0;          //自建分析
        int DEFAULT = 1;        //同自建分析
        int FIREBASE = 2;       //Firebase
        int FACEBOOK = 4;       //Facebook
        int ADJUST = 9;        //Adjust
        int APPSFLYER = 8;    //Appsflyer
    }

    /**
     * 日志等级
     */
    public interface LogLevel {
        /**
         * Passed as loggerLevel to logProcess, which forwards it to the channel unchanged.
         */
        int ERROR = 0;
        int NORMAL = 1;
    }

    /**
     * 获取 SDK 支持的功能列表
     */
    @Override public List<String> getSdkSupportFunctions() {
        // Returns the field itself, not a copy. A list obtained before init succeeds is the
        // initial empty list, and it does not change when a later init swaps in the server's list.
        return mSupportFunctions;
    }

    /**
     * 获取渠道 (sdkType) <br/>
     *
     * @return 渠道 code <br/>
     */
    @Override public String getSdkType(Activity activity) {
        // Each entry point stores the application context in AppContextHolder before touching the
        // channel, so the holder is set even when this is the game's first call.
        AppContextHolder.setContext(activity.getApplicationContext());
        String sdkType = PlatformProxy.getInstance().getSdkType(activity);
        flow("获取 SDK Type %s", sdkType);
        return sdkType;
    }

    @Override
    public JSONObject sdkConfig(Activity activity) {

        AppContextHolder.setContext(activity.getApplicationContext());
        // Asks the channel for its config and keeps the result in the sdkConfig field. A null from
        // the channel becomes an empty object, so the keys below can still be added.
        sdkConfig = PlatformProxy.getInstance().sdkConfig(activity);

        if (sdkConfig == null) {
            sdkConfig = new JSONObject();
        }

        try {
            // The channel's own values win: parallelDeviceId and isAab are added only when the
            // channel config lacks them. For example, a channel config of {} comes back holding
            // just those two keys, the id read by CommonUtils.readDevId and the
            // ManifestUtils.isAab flag.
            if (!sdkConfig.has("parallelDeviceId")) {
                String deviceID = CommonUtils.readDevId(activity.getApplicationContext());
                sdkConfig.put("parallelDeviceId", deviceID);
            }
            if (!sdkConfig.has("isAab")) {
                sdkConfig.put("isAab", ManifestUtils.isAab(activity.getApplicationContext()));
            }

            // getSdkType is called again only to tag the log line, so it also logs the sdk type
            // and refreshes the context holder.
            ParallelLog.flow("%s:sdkConfig:%s", getSdkType(activity), sdkConfig.toString());
        } catch (Exception exception) {
            // Any failure while adding the keys is logged, and the partly filled config is still
            // cached and returned.
            ParallelLog.flowError("%s:sdkConfig:Exception:%s", getSdkType(activity), Log.getStackTraceString(exception));
        }

        return sdkConfig;
    }

    /**
     * 获取游戏编号 <br/>
     *
     * @return 游戏编号 <br/>
     */
    @Override public String getGameId(Activity activity) {
        AppContextHolder.setContext(activity.getApplicationContext());
        return PlatformProxy.getInstance().getGameId(activity);
    }

    /**
     * 获取SDK来源 <br/>
     *
     * @return SDK 来源 <br/>
     */
    @Override public String getSdkSource(Activity activity) {
        AppContextHolder.setContext(activity.getApplicationContext());
        String sdkSource = PlatformProxy.getInstance().getSdkSource(activity);
        flow("获取 SDK Source %s", sdkSource);
        return sdkSource;
    }

    /**
     * 获取完整渠道名称
     */
    @Override
    public String getSdkChannel(Activity activity){
        // Unlike its neighbours, this getter does not refresh AppContextHolder. Every tracking
        // call in this class uses it for its channel argument.
        String sdkChannel = PlatformProxy.getInstance().getSdkChannel(activity);
        flow("获取 SDK sdkChannel %s", sdkChannel);
        return sdkChannel;
    }

    @Override
    public void playAssetDelivery(Activity activity, ParallelAssetPackStateListener stateListener) {
        // Forwarded on the calling thread, not posted to the UI thread like most entry points.
        AppContextHolder.setContext(activity.getApplicationContext());
        PlatformProxy.getInstance().playAssetDelivery(activity, stateListener);
    }

    /**
     * 初始化<br/>
     * 需要强制同意协议的渠道首次启动时先弹出协议框，同意后再初始化
     *
     * @param activity         Activity 实例 <br/>
     * @param matrixChannel    矩阵渠道号 <br/>
     * @param gameVersion      游戏版本号 <br/>
     * @param initCallback ParallelInitCallback
     *                             处理初始化结果 <br/>
     */
    @Override public void init(
            final Activity activity, final String matrixChannel, final String gameVersion,
            final ParallelInitCallback initCallback) {

        // Start of the init chain: init, then parallelInit, then commonInit. In commonInit the
        // server response decides whether the channel's own init runs at all.
        AppContextHolder.setContext(activity.getApplicationContext());
        MultiLanguage.init(activity.getApplicationContext());
        flowCall("init");
        ParallelLog.flow("Parallel Sdk Version:%s", SDK_VERSION);
        // Kept in memory for gift exchange. commonInit separately persists the same value for
        // login.
        mMatrixChannel = matrixChannel;

        runOnUiThread(new Runnable() {
            @Override public void run() {
                // Channels on the mandatory-agreement list show the agreement dialog before any
                // init work, but only when SpUtils.isFirstAppLaunch returns true. Every other case
                // goes straight to parallelInit.
                if (Params.MandatoryAgreementSdk.showAgreement(getSdkType(activity))) {
                    if (SpUtils.isFirstAppLaunch(activity.getApplicationContext())) {
                        final ParallelAgreementDialog.Builder builder = new ParallelAgreementDialog.Builder(
                                activity);
                        builder.show();
                        builder.setListener(new ParallelAgreementDialog.OnAgreementNoticeListener() {
                            @Override
                            public void onRefuse() {
                                builder.cancel();
                                initCallback.onParallelInitFailed(FailCode.INIT_FAILED_1005.getCode(),
                                                                  FailCode.INIT_FAILED_1005.getMessage());
                                // Refusing reports INIT_FAILED_1005 to the game and then ends the
                                // process with System.exit(0). The callback must therefore handle
                                // the failure synchronously, because nothing it posts for later
                                // gets to run.
                                System.exit(0);
                            }

                            @Override
                            public void onAgree() {
                                builder.cancel();
                                // Agreeing closes the dialog and continues with the same
                                // arguments, so init then proceeds exactly as it does for channels
                                // without the agreement.
                                parallelInit(activity, matrixChannel, gameVersion, initCallback);
                            }
                        });
                    } else {
                        parallelInit(activity, matrixChannel, gameVersion, initCallback);
                    }
                } else {
                    parallelInit(activity, matrixChannel, gameVersion, initCallback);
                }
            }
        });
    }

    private void parallelInit(
            final Activity activity, final String matrixChannel, final String gameVersion,
            final ParallelInitCallback initCallback) {
        // commonInit is posted to the UI thread, while the two records below are issued directly
        // from this method. They therefore do not wait for the server init result, and their
        // device id argument is null unless sdkConfig was called earlier.
        runOnUiThread(() -> commonInit(activity, matrixChannel, gameVersion, initCallback));
        // APP_INSTALL and APP_LAUNCH are both issued on each init that gets past the agreement
        // step.
        ParallelApiTrackModel.recordTrack(activity.getApplicationContext(),
                                          "APP_INSTALL", getSdkType(activity),
                                          SDK_VERSION, sdkDeviceId(),
                ParallelSdk.getInstance().getSdkChannel(activity));
        ParallelApiTrackModel.recordTrack(activity.getApplicationContext(),
                                          "APP_LAUNCH", getSdkType(activity),
                                          SDK_VERSION, sdkDeviceId(),
                ParallelSdk.getInstance().getSdkChannel(activity));
    }

    private void commonInit(
            final Activity activity, final String matrixChannel, final String gameVersion,
            final ParallelInitCallback initCallback) {
        flowCall("commonInit");
        // One loading dialog per init request, shown in onStart and cancelled in onComplete.
        final ParallelLoadingDialog.Builder builder = new ParallelLoadingDialog.Builder(activity);
        final String sdkType = PlatformProxy.getInstance().getSdkType(activity);
        // Persisted so that login, which reads SpUtils.getMatrixChannel, uses the channel given to
        // the latest init even though it runs in a separate call chain.
        SpUtils.saveMatrixChannel(activity.getApplicationContext(), matrixChannel);
        ParallelCommon.init(activity, matrixChannel, gameVersion, sdkType, new ParallelCallback<JSONObject>() {

            @Override public void onStart() {
                builder.show();
                flowCall("api/init:start");
            }

            @Override public void onSuccess(final JSONObject response) {
                flow("api/init:onSuccess:" + response);
                // Every success replaces mInitConfig. The force-update click handler reads the
                // field, not this local response, when it opens the browser.
                mInitConfig = new InitConfig(response);

                if (!mInitConfig.openFunctions.isEmpty()) {
                    mSupportFunctions = mInitConfig.openFunctions;
                }

                // A non-empty updateUrl stops init here: the force-update dialog is shown, the
                // channel init is never started, and initCallback receives neither success nor
                // failure.
                if (!TextUtils.isEmpty(mInitConfig.updateUrl)) {
                    // 需要更新
                    CommonDialog.showForceUpdateDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CommonUtils.openBrowser(activity, mInitConfig.updateUrl);
                        }
                    });
                    return;
                }
                flow("调用" + sdkType + " sdk ");
                // The channel SDK is initialised only after the server accepts init.
                PlatformProxy.getInstance().init(activity, matrixChannel, gameVersion, new ParallelInitCallback() {
                    @Override
                    public void onParallelInitSuccess() {
                        flow("调用" + sdkType + " sdk，得到成功的回调");
                        CommonUtils.readDevId(activity.getApplicationContext());
                        ParallelApiTrackModel.readAndTrack(activity);
                        // Success reaches the game only after both the server init and the channel
                        // init have succeeded; readDevId and ParallelApiTrackModel.readAndTrack
                        // run just before it.
                        initCallback.onParallelInitSuccess();
                    }

                    @Override public void onParallelInitFailed(int errorCode, String errorMsg) {
                        flow("调用" + sdkType + " sdk，得到失败的回调");
                        // Channel init failure passes the channel's code and message through
                        // unchanged. The server init already succeeded, so mInitConfig and
                        // mSupportFunctions keep their new values.
                        initCallback.onParallelInitFailed(errorCode, errorMsg);
                    }

                });
            }

            @Override public void onFailure(int errorCode, String message) {
                flow("api/init:onFailure:errorCode = " + errorCode + " ; message = " + message);
                // A server-side failure shows the server's message in a toast and forwards its
                // code and message unchanged.
                ToastUtils.showLong(activity.getApplicationContext(), message);
                initCallback.onParallelInitFailed(errorCode, message);
            }

            @Override public void onError(Exception exception) {
                flow("api/init:onError:exception = " + Log.getStackTraceString(exception));
                ToastUtils.showLong(activity.getApplicationContext(), MultiLanguage.parallelRequestFailed());
                // An exception shows a localized request-failed toast and reports
                // INIT_FAILED_EXCEPTION with the exception's message, which can be null.
                initCallback.onParallelInitFailed(FailCode.INIT_FAILED_EXCEPTION.getCode(), exception.getMessage());
            }

            @Override public void onComplete() {
                builder.cancel();
            }
        });
    }

    /**
     * 登录 <br/>
     *
     * @param activity      Activity 实例 <br/>
     * @param loginlistener ParallelLoginCallback
     *                            处理登录结果 <br/>
     */
    @Override public void login(final Activity activity, final ParallelLoginCallback loginlistener) {
        // Login chain: login posts sdkLogin, which runs the channel login. apiUserLogin then
        // verifies the resulting user with the server, and active activates it if the server asks.
        // The game's callback fires only at the end of that chain.
        flowCall("login");
        AppContextHolder.setContext(activity.getApplicationContext());
        MultiLanguage.init(activity.getApplicationContext());
        // The matrix channel is the value commonInit saved, so a login called before any init
        // passes whatever SpUtils currently returns.
        runOnUiThread(() -> sdkLogin(activity, SpUtils.getMatrixChannel(activity.getApplicationContext()),
                                     loginlistener));
    }

    private void sdkLogin(final Activity activity, final String matrixChannel, final ParallelLoginCallback loginlistener) {

        // SDK_LOGIN_START and the later SDK_LOGIN_FINISH bracket the channel login. openId is null
        // here because the server login has not run yet.
        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                       "SDK_LOGIN_START",
                                       getSdkType(activity), SDK_VERSION, null, sdkDeviceId(),
                                       ParallelSdk.getInstance().getSdkChannel(activity), System.currentTimeMillis());

        PlatformProxy.getInstance().login(activity, new ParallelLoginCallback() {

            @Override public void onParallelLoginSuccess(final ParallelUser parallelUser) {

                JSONObject evParams = new JSONObject();
                try {
                    evParams.put("#result", "success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // entactEV:sdk登录完成
                ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                               "SDK_LOGIN_FINISH",
                                               getSdkType(activity), SDK_VERSION, null, sdkDeviceId(),
                                               ParallelSdk.getInstance().getSdkChannel(activity), System.currentTimeMillis(), evParams);

                // The same object is stored in the field and passed on. The updates that
                // apiUserLogin makes through mParallelUser therefore also change the parallelUser
                // it holds.
                mParallelUser = parallelUser;
                apiUserLogin(activity, matrixChannel, parallelUser, loginlistener);
            }

            @Override public void onParallelLoginFailed(final int errorCode, final String errorMsg) {
                // The game hears about the failure before the finish event is tracked, and
                // mParallelUser keeps whatever user an earlier login left in it.
                loginlistener.onParallelLoginFailed(errorCode, errorMsg);


                JSONObject evParams = new JSONObject();
                try {
                    evParams.put("#result", "failure");
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // entactEV:sdk登录完成
                ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                               "SDK_LOGIN_FINISH",
                                               getSdkType(activity), SDK_VERSION, null, sdkDeviceId(),
                                               ParallelSdk.getInstance().getSdkChannel(activity), System.currentTimeMillis(), evParams);
            }
        });
    }

    private void apiUserLogin(
            final Activity activity, final String matrixChannel, final ParallelUser parallelUser,
            final ParallelLoginCallback loginCallback) {
        // Second login stage. It sends the channel credentials (uid, openId, openKey) to the
        // server, tracks SDK_JUHE_LOGIN before and SDK_JUHE_LOGIN_FINISH after, and passes the
        // outcome to the channel through verifyLogin.
        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                       "SDK_JUHE_LOGIN",
                                       getSdkType(activity), SDK_VERSION, null, sdkDeviceId(),
                ParallelSdk.getInstance().getSdkChannel(activity), System.currentTimeMillis());

        // This dialog covers only the server login request, not the activation dialog that may
        // follow.
        final ParallelLoadingDialog.Builder builder = new ParallelLoadingDialog.Builder(activity);
        ParallelCommon.apiUserLogin(activity, parallelUser.getUid(), parallelUser.getOpenId(),
                                    parallelUser.getOpenKey(), matrixChannel, getSdkType(activity), new ParallelCallback<JSONObject>() {
                    @Override public void onStart() {
                        builder.show();
                    }

                    @Override public void onSuccess(final JSONObject response) {
                        // A null body counts as a failure with FailCode.UNKNOWN. On this path
                        // verifyLogin is not called and no finish event is tracked.
                        if (response == null) {
                            loginCallback.onParallelLoginFailed(FailCode.UNKNOWN.getCode(),
                                    FailCode.UNKNOWN.getMessage());
                            return;
                        }

                        response.optString("access_token");
                        // optString returns an empty string for a missing key. A response without
                        // uid or openId therefore overwrites the channel values with empty strings
                        // below.
                        String uid = response.optString("uid");

                        //从聚合接口获取openId
                        String openId = response.optString("openId");
                        String sdkType = response.optString("sdkType");
                        // optBoolean defaults to false, so a missing need flag skips activation.
                        boolean need = response.optBoolean("need");

                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("#result", "success");
                        } catch (JSONException e) {
                        }
                        // entactEV:sdk登录完成
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "SDK_JUHE_LOGIN_FINISH",
                                                       getSdkType(activity), SDK_VERSION, openId, sdkDeviceId(),
                                                       ParallelSdk.getInstance().getSdkChannel(activity), System.currentTimeMillis(), eventParams);

                        // The server's ids replace the channel's in the shared user. Because
                        // parallelUser is the same object, verifyLogin and the callbacks below all
                        // see the server values.
                        mParallelUser.setOpenId(openId);
                        mParallelUser.setUid(uid);
                        mParallelUser.setSdkType(sdkType);

                        // The channel is told the server result before the game is, with every
                        // response field copied into the verify parameters.
                        verifyLogin(activity, true, response, parallelUser);
                        // When the server sets need, success waits until the activation dialog in
                        // active finishes. Otherwise the game gets the updated user at once.
                        if (need) {
                            // 激活操作
                            active(activity, matrixChannel, mParallelUser, loginCallback);
                        } else {
                            loginCallback.onParallelLoginSuccess(mParallelUser);
                        }
                    }

                    @Override public void onFailure(int errorCode, String errorMsg) {
                        // On server rejection the channel receives success=false with no response
                        // fields and a null user. The game then gets the server's code and
                        // message.
                        verifyLogin(activity, false, null, null);
                        loginCallback.onParallelLoginFailed(errorCode, errorMsg);
                        // entactEV:sdk登录完成
                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("#result", "failure");
                        } catch (JSONException e) {
                        }
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "SDK_JUHE_LOGIN_FINISH",
                                                       getSdkType(activity), SDK_VERSION, null, sdkDeviceId(),
                                ParallelSdk.getInstance().getSdkChannel(activity),System.currentTimeMillis(), eventParams);
                    }

                    @Override public void onError(Exception exception) {
                        // An exception reports LOGIN_FAILED_EXCEPTION with the full stack trace as
                        // the message. Unlike onFailure, this path does not call verifyLogin.
                        loginCallback.onParallelLoginFailed(FailCode.LOGIN_FAILED_EXCEPTION.getCode(),
                                                            Log.getStackTraceString(exception));
                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("#result", "failure");
                        } catch (JSONException e) {
                        }
                        // entactEV:sdk登录完成
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "SDK_JUHE_LOGIN_FINISH",
                                                       getSdkType(activity), SDK_VERSION, null, sdkDeviceId(),
                                ParallelSdk.getInstance().getSdkChannel(activity),System.currentTimeMillis(), eventParams);
                    }

                    @Override public void onComplete() {
                        builder.cancel();
                    }
                });
    }

    private void active(
            final Activity activity, final String matrixChannel, final ParallelUser parallelUser,
            final ParallelLoginCallback loginCallback) {

        // Each of the dialog's three outcomes ends the login chain with one callback to the game.
        // Only success and failure are tracked, as ACTIVE_CODE.
        ParallelActiveDialog.active(activity, parallelUser.getUid(),
                                    parallelUser.getOpenId(), parallelUser.getOpenKey(), new ParallelActiveCallback() {
                    @Override public void onActiveSuccess() {
                        ParallelLog.d("激活账号成功");
                        loginCallback.onParallelLoginSuccess(parallelUser);

                        JSONObject evParams = new JSONObject();
                        try {
                            evParams.put("#result", "success");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "ACTIVE_CODE",
                                                       getSdkType(activity), SDK_VERSION, parallelUser.getOpenId(), sdkDeviceId(),
                                ParallelSdk.getInstance().getSdkChannel(activity),System.currentTimeMillis(), evParams);
                    }

                    // No ACTIVE_CODE event is tracked when the dialog reports that activation was
                    // not needed.
                    @Override public void onNoNeedActive() {
                        ParallelLog.d("无需激活");
                        loginCallback.onParallelLoginSuccess(parallelUser);
                    }

                    @Override public void onActiveFailure(String msg) {
                        ParallelLog.d("激活账号失败");
                        // Activation failure turns the whole login into a failure with
                        // LOGIN_ACTIVE_FAILED and the dialog's message, even though the server
                        // login succeeded; mParallelUser still holds the logged-in user.
                        loginCallback.onParallelLoginFailed(FailCode.LOGIN_ACTIVE_FAILED.getCode(),
                                msg);

                        JSONObject evParams = new JSONObject();
                        try {
                            evParams.put("#result", "failure");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "ACTIVE_CODE",
                                                       getSdkType(activity), SDK_VERSION, null, sdkDeviceId(),
                                ParallelSdk.getInstance().getSdkChannel(activity),System.currentTimeMillis(), evParams);
                    }
                }, matrixChannel, getSdkType(activity));
    }

    /**
     * Builds the parameter object for PlatformProxy.verify: a success flag plus every top-level
     * key of the server response, copied as a string.
     */
    private void verifyLogin(Activity activity, boolean isSuccess, JSONObject jsonObject, ParallelUser parallelUser) {
        try {
            JSONObject param = new JSONObject();
            param.put("success", isSuccess);
            if (jsonObject != null) {
                // Each value goes through optString, so numbers, booleans and nested objects
                // arrive in text form. For example, {"uid":123,"need":true} gives
                // {"success":true,"uid":"123","need":"true"}. A response key named success
                // replaces the boolean flag with its text.
                Iterator<String> its = jsonObject.keys();
                while (its.hasNext()) {
                    String s = its.next();
                    param.put(s, jsonObject.optString(s));
                }
            }
            // A JSONException while building the parameters skips the verify call, and nothing is
            // reported.
            PlatformProxy.getInstance().verify(activity, param, parallelUser);
        } catch (JSONException ignore) {
        }
    }

    /**
     * 切换账号<br/>
     * 当用户想切换账号重新登陆时，调用此方法，由 SDK 统一处理切换账号的操作。<br/>
     * 切换完成后会触发传入的 <code> loginlistener </code> 回调
     *
     * @param activity      Activity 实例 <br/>
     * @param loginlistener ParallelLoginCallback
     *                            处理登录结果 <br/>
     */
    @Override public void switchAccount(
            final Activity activity, final ParallelLoginCallback loginlistener) {
        flowCall("switchAccount");
        AppContextHolder.setContext(activity.getApplicationContext());
        // The channel reports the new login straight to the game's listener. Unlike login, no
        // server login runs here and this method does not update mParallelUser.
        runOnUiThread(() -> PlatformProxy.getInstance().switchAccount(activity, loginlistener));
    }

    /**
     * 用户中心<br/>
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void userCenter(final Activity activity) {
        flowCall("userCenter");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().userCenter(activity));
    }

    /**
     * 绑定账号<br/>
     *
     * @param activity            Activity 实例 <br/>
     * @param user                ParallelUser 实例 <br/>
     * @param bindAccountCallback ParallelBindAccountCallback
     *                                    处理绑定结果 <br/>
     */
    @Override public void bindAccount(
            final Activity activity, final ParallelUser user,
            final ParallelBindAccountCallback bindAccountCallback) {
        flowCall("bindAccount");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().bindAccount(activity, user, bindAccountCallback));
    }

    /**
     * 校验是否已绑定了账号
     *
     * @param activity            Activity 实例 <br/>
     * @param bindAccountCallback ParallelBindAccountCallback
     *                                    处理校验结果 <br/>
     */
    @Override public void bindAccountCheck(
            final Activity activity, final ParallelBindAccountCallback bindAccountCallback) {
        flowCall("bindAccountCheck");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().bindAccountCheck(activity, bindAccountCallback));
    }

    /**
     * 支付<br/>
     * 先向服务端请求下单，再调起渠道支付
     *
     * @param activity      Activity 实例 <br/>
     * @param orderInfo     ParallelOrderInfo 实例 <br/>
     * @param payCallback ParallelPayCallback
     *                            处理支付结果 <br/>
     */
    @Override public void pay(
            final Activity activity, final ParallelOrderInfo orderInfo, final ParallelPayCallback payCallback) {
        flowCall("pay");

        AppContextHolder.setContext(activity.getApplicationContext());
        // pay only posts orderRequest. The server order and the channel payment follow as nested
        // callbacks in orderRequest and proxyPay.
        runOnUiThread(() -> orderRequest(activity, orderInfo, payCallback));
    }

    private void orderRequest(Activity activity, ParallelOrderInfo orderInfo, ParallelPayCallback payCallback) {
        flowCall("orderRequest");
        // Expects a completed login: mParallelUser supplies the openId for ORDER_REQ and the user
        // for the server order request.
        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                       "ORDER_REQ",
                                       getSdkType(activity), SDK_VERSION, mParallelUser.getOpenId(), sdkDeviceId(),
                                       ParallelSdk.getInstance().getSdkChannel(activity), System.currentTimeMillis());
        // This dialog covers only the server order request.
        final ParallelLoadingDialog.Builder builder = new ParallelLoadingDialog.Builder(activity);
        ParallelCommon.apiOrderRequestOne(activity, mParallelUser, orderInfo,
                                          new ParallelCallback<JSONObject>() {
                                              @Override public void onStart() {
                                                  builder.show();
                                              }

                                              @Override public void onSuccess(
                                                      final JSONObject response) {

                                                  JSONObject eventParams = new JSONObject();
                                                  try {
                                                      eventParams.put("#productId",
                                                                      orderInfo.getProductId());
                                                      // The server's orderId is tracked with the product
                                                      // id in ORDER_RESP. A missing orderId is tracked as
                                                      // an empty string.
                                                      eventParams.put("#orderId", response.optString("orderId"));
                                                  } catch (JSONException e) {
                                                  }

                                                  //entactEV:订单请求完成
                                                  ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                                                 "ORDER_RESP",
                                                                                 getSdkType(activity), SDK_VERSION, mParallelUser.getOpenId(),
                                                                                 sdkDeviceId(), ParallelSdk.getInstance().getSdkChannel(activity),
                                                                                 System.currentTimeMillis(), eventParams);

                                                  // The server order response is handed on as the
                                                  // proxyPay argument, and "parallelOrder" is added to
                                                  // it there. proxyPay reads the order stored here, on
                                                  // this same UI thread, so each response goes out
                                                  // with its own order even when pay calls overlap.
                                                  mParallelOrderInfo = orderInfo;
                                                  proxyPay(activity, response, payCallback);
                                              }

                                              @Override public void onFailure(
                                                      int errorCode, String errorMsg) {
                                                  // An order failure shows the server message and
                                                  // passes its code through, and the channel payment
                                                  // is never started.
                                                  ToastUtils.showLong(activity.getApplicationContext(),
                                                                      errorMsg);
                                                  payCallback.onParallelPayFailed(errorCode, errorMsg);
                                              }

                                              @Override public void onError(Exception exception) {
                                                  ToastUtils.showLong(activity.getApplicationContext(),
                                                                      MultiLanguage.parallelRequestFailed());
                                                  // An exception is reported with code -1 and the
                                                  // exception's message.
                                                  payCallback.onParallelPayFailed(-1,
                                                                                  exception.getMessage());
                                              }

                                              @Override public void onComplete() {
                                                  builder.cancel();
                                              }
                                          });
    }

    /**
     * Also public, so a caller can reach the channel payment directly with its own order object.
     * In that case the order added is whatever mParallelOrderInfo last held.
     */
    @Override
    public void proxyPay(final Activity activity, JSONObject obj, final ParallelPayCallback payCallback) {
        flowCall("proxyPay:" + obj);
        // 在ui线程执行
        runOnUiThread(() -> {

            // This dialog is shown only while orderFinish reports the channel payment to the
            // server, not during the channel payment itself.
            final ParallelLoadingDialog.Builder builder = new ParallelLoadingDialog.Builder(activity);
            try {
                JSONObject parallelOrder = mParallelOrderInfo.toJson();
                // When toJson returns null, the response goes to the channel without a
                // parallelOrder key.
                if (parallelOrder != null) {
                    obj.put("parallelOrder", parallelOrder);
                }
                flowCall("before call plugin proxyPay:" + obj);
                // The channel's pay callback is wrapped so that each result is tracked as
                // ORDER_RESULT, with success, failure or cancel.
                PlatformProxy.getInstance().proxyPay(activity, obj, new ParallelPayCallback() {

                    @Override public void onParallelPaySuccess(final String tradeNo) {

                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("#result", "success");
                        } catch (JSONException e) {
                        }

                        // entactEV:订单填单完成
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "ORDER_RESULT",
                                                       getSdkType(activity), SDK_VERSION, mParallelUser.getOpenId(),
                                                       sdkDeviceId(), ParallelSdk.getInstance().getSdkChannel(activity),
                                                       System.currentTimeMillis(), eventParams);

                        // A channel success reaches the game only after the server's orderFinish
                        // call succeeds. If that call fails, the game gets a failure, with the
                        // server's code or PAY_FAILED_EXCEPTION, even though the channel reported
                        // payment.
                        ParallelCommon.orderFinish(activity, mParallelUser, tradeNo,
                                                   new ParallelCallback<JSONObject>() {
                                                       @Override public void onStart() {
                                                           builder.show();
                                                       }

                                                       @Override public void onSuccess(
                                                               JSONObject response) {
                                                           payCallback.onParallelPaySuccess(
                                                                   tradeNo);
                                                       }

                                                       @Override public void onFailure(
                                                               int errorCode, String errorMsg) {
                                                           payCallback.onParallelPayFailed(
                                                                   errorCode, errorMsg);
                                                       }

                                                       @Override public void onError(
                                                               Exception exception) {
                                                           payCallback.onParallelPayFailed(
                                                                   FailCode.PAY_FAILED_EXCEPTION.getCode(),
                                                                   exception.getMessage());
                                                       }

                                                       @Override public void onComplete() {
                                                           builder.cancel();
                                                       }
                                                   });
                    }

                    // Failure and cancel are passed to the game first and tracked afterwards.
                    // Neither contacts the server.
                    @Override public void onParallelPayFailed(int errorCode, String errorMsg) {

                        // 支付失败
                        payCallback.onParallelPayFailed(errorCode, errorMsg);

                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("#result", "failure");
                        } catch (JSONException e) {
                        }
                        // entactEV:订单填单完成
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "ORDER_RESULT",
                                                       getSdkType(activity), SDK_VERSION, mParallelUser.getOpenId(),
                                                       sdkDeviceId(), ParallelSdk.getInstance().getSdkChannel(activity),
                                                       System.currentTimeMillis(), eventParams);
                    }

                    @Override public void onParallelPayCanceled() {

                        // 支付取消
                        payCallback.onParallelPayCanceled();

                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("#result", "cancel");
                        } catch (JSONException e) {
                        }

                        // entactEV:订单填单完成
                        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                                       "ORDER_RESULT",
                                                       getSdkType(activity), SDK_VERSION, mParallelUser.getOpenId(),
                                                       sdkDeviceId(), ParallelSdk.getInstance().getSdkChannel(activity),
                                                       System.currentTimeMillis(), eventParams);
                    }
                });
            } catch (JSONException e) {
                // A JSONException from adding parallelOrder fails the payment with code -1 before
                // the channel is called.
                payCallback.onParallelPayFailed(-1, e.getMessage());
            }

        });
    }

    /**
     * 进入游戏时调用<br/>
     * 进入游戏时调用以数据统计功能
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void enter(final Activity activity) {
        flowCall("enter");
        AppContextHolder.setContext(activity.getApplicationContext());
        // The channel's enter is posted to the UI thread, while ENTER_GAME is tracked right away
        // on the calling thread.
        runOnUiThread(() -> PlatformProxy.getInstance().enter(activity));

        // openId stays null before any login, and ENTER_GAME is still tracked.
        String openId = null;
        if (mParallelUser != null) {
            openId = mParallelUser.getOpenId();
        }
        ParallelApiTrackModel.apiTrack(activity.getApplicationContext(),
                                       "ENTER_GAME",
                                       getSdkType(activity), SDK_VERSION, openId, sdkDeviceId(), ParallelSdk.getInstance().getSdkChannel(activity), System.currentTimeMillis());
    }


    /**
     * 退出<br/>
     * 如果是SDK内部界面退出，需要传入做退出确认
     *
     * @param activity     Activity 实例 <br/>
     * @param exitCallback ParallelExitCallback 实例 <br/>
     */
    @Override public void exit(final Activity activity, final ParallelExitCallback exitCallback) {
        flowCall("exit");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().exit(activity, exitCallback));
    }

    /**
     * 设置退出回调监听<br/>
     *
     * @param exitCallback ParallelExitCallback 实例 <br/>
     */
    @Override public void setExitListener(ParallelExitCallback exitCallback) {
        flowCall("setExitListener");
        // Listener registration is forwarded on the calling thread and does not refresh
        // AppContextHolder.
        PlatformProxy.getInstance().setExitListener(exitCallback);
    }

    /**
     * 设置账号回调监听<br/>
     *
     * @param callback ParallelAccountCallback 实例 <br/>
     */
    @Override public void setAccountListener(ParallelAccountCallback callback) {
        flowCall("setAccountListener");
        PlatformProxy.getInstance().setAccountListener(callback);
    }

    /**
     * 账号注销<br/>
     *
     * @param activity       Activity 实例 <br/>
     * @param logoutCallback ParallelLogoutCallback 实例 <br/>
     */
    @Override public void logout(final Activity activity, final ParallelLogoutCallback logoutCallback) {
        flowCall("logout");
        AppContextHolder.setContext(activity.getApplicationContext());
        // Logout is handled entirely by the channel. This method does not clear mParallelUser.
        runOnUiThread(() -> PlatformProxy.getInstance().logout(activity, logoutCallback));
    }

    /**
     * 删除账号
     * @param activity Activity 实例 <br/>
     * @param callback ParallelDeleteAccountCallback 实例 <br/>
     */
    @Override
    public void deleteAccount(Activity activity, final ParallelDeleteAccountCallback callback) {
        // The parent implementation runs first, then the call is logged and forwarded. This method
        // does not refresh AppContextHolder.
        super.deleteAccount(activity, callback);
        flowCall("deleteAccount");
        runOnUiThread(() -> PlatformProxy.getInstance().deleteAccount(activity, callback));
    }

    /**
     * 角色信息数据收集
     *
     * @param activity      Activity 实例 <br/>
     * @param type          ParallelRoleInfo key <br/>
     * @param parallelRoleInfo ParallelRoleInfo 实例 <br/>
     */
    @Override public void setRoleData(
            final Activity activity, final int type, final ParallelRoleInfo parallelRoleInfo) {
        flowCall("setRoleData:" + type);
        AppContextHolder.setContext(activity.getApplicationContext());
        // The type is passed through unchanged; it is used here only in the log line.
        runOnUiThread(() -> PlatformProxy.getInstance().setRoleData(activity, type,
                                                                    parallelRoleInfo));
    }

    /**
     * 显示 ParallelSdk 的隐私协议界面
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void showParallelPrivacyAgreement(final Activity activity) {
        flowCall("showParallelPrivacyAgreement");
        AppContextHolder.setContext(activity.getApplicationContext());
        // The two ParallelSdk agreement pages come from ParallelCommon. The four agreement methods
        // after them open the channel's pages through PlatformProxy.
        runOnUiThread(() -> ParallelCommon.showParallelPrivacyAgreement(activity));
    }

    /**
     * 显示 ParallelSdk 的用户协议界面
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void showParallelUserAgreement(final Activity activity) {
        flowCall("showParallelUserAgreement");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> ParallelCommon.showParallelUserAgreement(activity));
    }



    /**
     * 隐私协议<br/>
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void showPrivacyAgreement(final Activity activity) {
        flowCall("showPrivacyAgreement");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().showPrivacyAgreement(activity));
    }

    /**
     * 用户协议<br/>
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void showUserAgreement(final Activity activity) {
        flowCall("showUserAgreement");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().showUserAgreement(activity));
    }

    /**
     * 服务协议<br/>
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void showServiceAgreement(final Activity activity) {
        flowCall("showServiceAgreement");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().showServiceAgreement(activity));
    }

    /**
     * 儿童隐私<br/>
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void showChildrenPrivacy(final Activity activity) {
        flowCall("showChildrenPrivacy");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().showChildrenPrivacy(activity));
    }

    /**
     * 礼包兑换<br/>
     *
     * @param activity   Activity 实例 <br/>
     * @param parallelGiftBag ParallelGiftBag 实例 <br/>
     */
    @Override @Deprecated public void giftExchange(
            final Activity activity, final ParallelGiftBag parallelGiftBag) {
        flowCall("giftExchange");
        AppContextHolder.setContext(activity.getApplicationContext());
        // Without a logged-in user the exchange is skipped with only an error log, and the game
        // gets no callback.
        if (mParallelUser == null) {
            ParallelLog.e("did not login");
            return;
        }
        runOnUiThread(() -> {
            ParallelCommon.giftExchange(activity, mParallelUser, parallelGiftBag);
        });
    }

    /**
     * 礼包兑换<br/>
     *
     * @param activity   Activity 实例 <br/>
     * @param actInfoObj 活动信息 <br/>
     */
    @Override public void giftExchange(final Activity activity, final JSONObject actInfoObj) {
        // The parent implementation runs before the login check, so it runs even when the exchange
        // itself is skipped.
        super.giftExchange(activity, actInfoObj);
        flowCall("giftExchangeNew");
        AppContextHolder.setContext(activity.getApplicationContext());
        if (mParallelUser == null) {
            ParallelLog.e("did not login");
            return;
        }
        runOnUiThread(() -> {
            // Uses the in-memory mMatrixChannel from init, not the persisted copy that login
            // reads, so the value is null if init has not run in this process.
            ParallelCommon.giftExchangeNew(activity, mParallelUser, getSdkType(activity),
                                           mMatrixChannel, actInfoObj);
        });
    }

    /**
     * 显示浮窗<br/>
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void showFloatView(final Activity activity) {
        flowCall("showFloatView");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().showFloatView(activity));
    }

    /**
     * 隐藏浮窗<br/>
     *
     * @param activity Activity 实例 <br/>
     */
    @Override public void hideFloatView(final Activity activity) {
        flowCall("hideFloatView");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().hideFloatView(activity));
    }

    /**
     * 滚动信息<br/>
     *
     * @param activity Activity 实例 <br/>
     * @param setting  滚轴内容 <br/>
     */
    public void showPopupWindow(final Activity activity, final String setting) {
        flowCall("showPopupWindow");
        AppContextHolder.setContext(activity.getApplicationContext());
        // Not an override: this scrolling message is shown by ParallelCommon, not by the channel.
        runOnUiThread(() -> ParallelCommon.showPopupWindow(activity, setting));
    }

    /**
     * 显示客服界面<br/>
     *
     * @param activity Activity 实例 <br/>
     * @param info     客服信息 <br/>
     */
    @Override public void contactCustomerService(
            final Activity activity, final Map<String, Object> info) {
        flowCall("contactCustomerService");
        AppContextHolder.setContext(activity.getApplicationContext());
        runOnUiThread(() -> PlatformProxy.getInstance().contactCustomerService(activity, info));
    }

    /**
     * 设置当前语言<br/>
     *
     * @param language 以 <code>ParallelLanguage</code> 类型传入语言 <br/>
     */
    @Override public void setCurrentLanguage(final ParallelLanguage language) {
        flowCall("setCurrentLanguage");
        // No Activity is taken and AppContextHolder is not refreshed.
        runOnUiThread(() -> PlatformProxy.getInstance().setCurrentLanguage(language));
    }

    /**
     * 游戏事件记录<br/>
     *
     * @param activity  Activity 实例 <br/>
     * @param key       事件名 <br/>
     * @param value     事件参数 <br/>
     * @param typeStr 追踪类型 {@link TrackType} <br/>
     */
    @Override public void logEvent(
            final Activity activity, final String key, final Map<String, Object> value,
            final String typeStr) {
        flowCall("logEvent:" + typeStr + ":" + key + ":" + value.toString());
        // typeStr goes to the channel unchanged on the UI thread. It is parsed below only to
        // decide on local recording.
        runOnUiThread(() -> PlatformProxy.getInstance().logEvent(activity, key, value, typeStr));

        try {
            // Only a value that parses to DEFAULT (1) adds a local recordTrack. MDATA (0), ALL
            // (15) and every other number skip it. A null or non-numeric typeStr makes parseInt
            // throw NumberFormatException, which the catch below logs.
            int type = Integer.parseInt(typeStr);
            if (type == TrackType.DEFAULT) {
                ParallelApiTrackModel.recordTrack(activity, key,
                                                  getSdkType(activity), SDK_VERSION, sdkDeviceId(), ParallelSdk.getInstance().getSdkChannel(activity));
            }
        } catch (Throwable t) {
            // Catching Throwable keeps a failure in local recording from reaching the game after
            // the channel call has already been posted.
            flow("logEvent:Exception: %s", Log.getStackTraceString(t));
        }

    }

    /**
     * 流程日志记录<br/>
     *
     * @param activity    Activity 实例 <br/>
     * @param eventName   流程 <br/>
     * @param loggerLevel 等级 {@link LogLevel} <br/>
     * @param data        流程内容 <br/>
     */
    @Override public void logProcess(
            final Activity activity, final String eventName, final int loggerLevel,
            final String data) {
        flowCall("logProcess:" + eventName + ":" + data);
        runOnUiThread(() -> PlatformProxy.getInstance().logProcess(activity, eventName, loggerLevel,
                                                                   data));
    }

    /**
     * 广告 <br/>
     *
     * @param adUnitId     adUnitId <br/>
     * @param scene        scene <br/>
     * @param adRewardCallback  回调 <br/>
     */
    @Override
    public void showRewardedAd(String adUnitId, String scene,
            ParallelAdRewardCallback adRewardCallback) {
        flowCall("showRewardedAd:" + adUnitId + ":" + scene);
        // The callback goes to the channel unchanged, and this class tracks nothing for ads.
        runOnUiThread(() -> PlatformProxy.getInstance().showRewardedAd(adUnitId, scene,
                adRewardCallback));
    }

    /**
     * 渠道功能扩展接口
     *
     * @param pluginId   插件 ID <br/>
     * @param methodName 调用插件的方法名 <br/>
     * @param extendParam      传递的扩展参数 <br/>
     */
    public void channelExtend(
            final String pluginId, final String methodName, final JSONObject extendParam) {
        flowCall("channelExtend:pluginId =" + pluginId + ", methodName = " + methodName + ", extendParam = " + extendParam);

        // A null or empty pluginId or methodName ends the call with a log line, and the channel is
        // not contacted.
        if (TextUtils.isEmpty(pluginId) || TextUtils.isEmpty(methodName)) {
            flowCall("channelExtend:pluginId 或者 methodName 为空");
            return;
        }
        // The caller's own extendParam object is reused, and pluginId and methodName are written
        // into it, overwriting any values it already held under those keys. A null extendParam is
        // replaced by a new object.
        JSONObject param = extendParam == null ? new JSONObject() : extendParam;
        try {
            param.put("pluginId", pluginId);
            param.put("methodName", methodName);
            // Routes through the single-object overload, so both entry points reach PlatformProxy
            // the same way.
            channelExtend(param);
        } catch (Exception e) {
            // Any exception, including one thrown by the channel inside the overload, is logged
            // and not rethrown.
            ParallelLog.e("channelExtend(String, String, JSONObject) 遇到错误："
                    + Log.getStackTraceString(e));
        }


    }

    /**
     * 渠道功能扩展接口
     *
     * @param extendObj 扩展参数 <br/>
     */
    @Override public void channelExtend(final JSONObject extendObj) {
        flowCall("channelExtend:extendObj=" + extendObj);
        // Forwarded on the calling thread, not posted to the UI thread.
        PlatformProxy.getInstance().channelExtend(extendObj);
    }

    /**
     * Crashlytics 插件
     *
     * @return Crashlytics
     */
    @Override public Crashlytics getCrashlytics() {
        // The plugin getters return whatever PlatformProxy holds, with no logging or context
        // refresh.
        return PlatformProxy.getInstance().getCrashlytics();
    }

    /**
     * BBS (论坛) 插件
     *
     * @return BBS
     */
    @Override public BBS getBBS() {
        return PlatformProxy.getInstance().getBBS();
    }

    /**
     * Share (分享) 插件
     *
     * @return Share
     */
    @Override public Share getShare() {
        return PlatformProxy.getInstance().getShare();
    }


    /**
     * Returns null until sdkConfig(Activity) has filled the cached config. A channel's "deviceId"
     * comes first; when that key is missing or holds JSON null, the "parallelDeviceId" that
     * sdkConfig stores is returned. The isNull check stops a JSON null from coming back as the text
     * "null" through optString.
     */
    final String sdkDeviceId() {
        if (sdkConfig == null) {
            return null;
        }
        if (sdkConfig.has("deviceId") && !sdkConfig.isNull("deviceId")) {
            return sdkConfig.optString("deviceId");
        }
        // With null as the fallback, a config that has neither key yields null rather than an
        // empty string.
        return sdkConfig.optString("parallelDeviceId", null);
    }


    @Override public void onAppCreate(final Application application) {
        // The context is stored before the channel's onAppCreate runs. ParallelLog.checkDebug runs
        // after it and before this method's own log call.
        AppContextHolder.setContext(application.getApplicationContext());
        PlatformProxy.getInstance().onAppCreate(application);
        ParallelLog.checkDebug(application.getApplicationContext());

        flowCall("Application:onAppCreate");
    }

    @Override public void onAppAttachBaseContext(final Application application, Context base) {
        // Unlike onAppCreate, this method does not set AppContextHolder; the channel receives the
        // base context as given.
        PlatformProxy.getInstance().onAppAttachBaseContext(application, base);
        flowCall("Application::onAppAttachBaseContext");
    }

    @Override public void onAppTerminate() {
        PlatformProxy.getInstance().onAppTerminate();
        flowCall("onAppTerminate");
    }

    @Override public void onAppConfigurationChanged(Configuration newConfig) {
        flowCall("onAppConfigurationChanged");
        PlatformProxy.getInstance().onAppConfigurationChanged(newConfig);
    }

    /**
     * This callback and the ones after it are forwarded synchronously on the calling thread rather
     * than posted with runOnUiThread.
     */
    @Override public void onRequestPermissionsResult(
            final Activity activity, int requestCode, String[] permissions,
            int[] grantResults) {
        flowCall("Activity::onRequestPermissionsResult");
        PlatformProxy.getInstance()
                .onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override public void onActivityResult(
            final Activity activity, int requestCode, int resultCode, Intent data) {
        flowCall("Activity::onActivityResult");
        PlatformProxy.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(final Activity activity, Configuration newConfig) {
        flowCall("Activity::onConfigurationChanged");
        PlatformProxy.getInstance().onConfigurationChanged(activity, newConfig);
    }

    @Override public void onSaveInstanceState(final Activity activity, Bundle outState) {
        flowCall("Activity::onSaveInstanceState");
        PlatformProxy.getInstance().onSaveInstanceState(activity, outState);
    }

    @Override public void onRestoreInstanceState(final Activity activity, Bundle savedInstanceState) {
        flowCall("Activity::onRestoreInstanceState");
        PlatformProxy.getInstance().onRestoreInstanceState(activity, savedInstanceState);
    }

    @Override public void onCreate(final Activity activity, Bundle savedInstanceState) {
        flowCall("Activity::onCreate");
        // onCreate, onResume and onNewIntent refresh AppContextHolder before forwarding. The other
        // Activity callbacks forward without touching it.
        AppContextHolder.setContext(activity.getApplicationContext());
        PlatformProxy.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override public void onStart(final Activity activity) {
        flowCall("Activity::onStart");
        PlatformProxy.getInstance().onStart(activity);
    }

    @Override public void onRestart(final Activity activity) {
        flowCall("Activity::onRestart");
        PlatformProxy.getInstance().onRestart(activity);
    }

    @Override public void onResume(final Activity activity) {
        flowCall("Activity::onResume");
        AppContextHolder.setContext(activity.getApplicationContext());
        PlatformProxy.getInstance().onResume(activity);
    }

    @Override public void onNewIntent(final Activity activity, Intent intent) {
        flowCall("Activity::onNewIntent");
        AppContextHolder.setContext(activity.getApplicationContext());
        PlatformProxy.getInstance().onNewIntent(activity, intent);
    }

    @Override public void onPause(final Activity activity) {
        flowCall("Activity::onPause");
        PlatformProxy.getInstance().onPause(activity);
    }

    @Override public void onStop(final Activity activity) {
        flowCall("Activity::onStop");
        PlatformProxy.getInstance().onStop(activity);
    }

    @Override public void onDestroy(final Activity activity) {
        flowCall("Activity::onDestroy");
        PlatformProxy.getInstance().onDestroy(activity);
    }

}
