/*
 * Contract a channel integration implements, per the type's own Javadoc. It groups account flow,
 * payment, adverts, analytics logging, agreement dialogs, activity and application lifecycle
 * forwarding, optional plugin getters and channel labels. The interface also carries string
 * constants and a nested LogLevel. Its constants are implicitly public static final and are shared
 * by every implementer, such as ParallelPlatformImpl, which returns two of them from its channel
 * getters.
 */
package com.bellevo.platform.plugin.common.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bellevo.platform.callback.ParallelAccountCallback;
import com.bellevo.platform.callback.ParallelAdRewardCallback;
import com.bellevo.platform.callback.ParallelAdvertCallback;
import com.bellevo.platform.callback.ParallelAssetPackStateListener;
import com.bellevo.platform.callback.ParallelBindAccountCallback;
import com.bellevo.platform.callback.ParallelDeleteAccountCallback;
import com.bellevo.platform.callback.ParallelExitCallback;
import com.bellevo.platform.callback.ParallelInitCallback;
import com.bellevo.platform.callback.ParallelLoginCallback;
import com.bellevo.platform.callback.ParallelLogoutCallback;
import com.bellevo.platform.callback.ParallelPayCallback;
import com.bellevo.platform.entity.ParallelGiftBag;
import com.bellevo.platform.entity.ParallelLanguage;
import com.bellevo.platform.entity.ParallelOrderInfo;
import com.bellevo.platform.entity.ParallelRoleInfo;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.plugin.bbs.BBS;
import com.bellevo.platform.plugin.crashlytics.Crashlytics;
import com.bellevo.platform.plugin.share.Share;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 接入渠道需要实现该接口中的方法，完成渠道方的接入。
 */
public interface PlatformInterface {

    /**
     * ParallelPlatformImpl.log logs under its own literal tag instead of this value.
     */
    String TAG = "PGPlatformSdk";

    String PLATFORM = "android";

    /**
     * Equal in value to SDK_SOURCE; both are returned as-is by the base implementation's channel
     * getters.
     */
    String DEFAULT_SDK_CHANNEL = "biubiux2";

    String SDK_SOURCE = "biubiux2";

    /**
     * 初始化接入渠道SDK
     *
     * @param context Activity
     */
    void init(Activity context, String channel, String version, ParallelInitCallback callback);

    /**
     * 登陆接入渠道SDK
     *
     * @param context Activity
     */
    void login(final Activity context, ParallelLoginCallback callback);

    void userCenter(final Activity context);
    /**
     * Reuses the login callback type, so a switch reports through the same callback interface as a
     * first login.
     */
    void switchAccount(final Activity context, final ParallelLoginCallback callback);
    void exit(final Activity context, final ParallelExitCallback callback);
    /**
     * Registers an exit listener independently of the callback passed to exit.
     */
    void setExitListener(ParallelExitCallback exitListener);
    void logout(final Activity context, final ParallelLogoutCallback callback);

    void bindAccount(final Activity context, ParallelUser parallelUser, final ParallelBindAccountCallback accountBindCallback);

    void bindAccountCheck(final Activity context, final ParallelBindAccountCallback accountBindCallback);

    /**
     * Account events go to a registered listener rather than to a per-call callback.
     */
    void setAccountListener(ParallelAccountCallback accountCallback);

    void deleteAccount(final Activity context, final ParallelDeleteAccountCallback accountDeleteCallback);

    void showAdvert(Activity context, JSONObject loadData, final ParallelAdvertCallback advertCallback);

    /**
     * Takes no callback, so no verification result can come back through this call's arguments.
     */
    void verify(final Activity context, JSONObject extraData, ParallelUser parallelUser);

    void pay(final Activity context, final ParallelOrderInfo order, final ParallelPayCallback listener);

    /**
     * 代理支付,扩展字段时使用其他支付方法
     *
     * @param data     扩展数据 data
     * @param activity 上下文
     */

    void proxyPay(final Activity activity, JSONObject data, final ParallelPayCallback callback);

    void enter(final Activity context);

    /**
     * entryType is a plain int; this interface defines no constants for its values.
     */
    void setRoleData(Activity context, int entryType, ParallelRoleInfo roleData);

    /**
     * @param eventId   每个日志的唯一标示。
     * @param eventMap  参数
     * @param eventDesc 描述
     */
    void logEvent(Activity activity, String eventId, Map<String, Object> eventMap, String eventDesc);

    /**
     * @param name  流程名称
     * @param state 流程状态
     */
    void logProcess(Activity activity, String name, int state, String extras);

    void showPrivacyAgreement(final Activity context);

    void showUserAgreement(final Activity context);

    void showFloatView(final Activity context);

    void hideFloatView(final Activity context);

    void channelExtend(JSONObject channelJsonData);

    /**
     * Mirrors the Activity callback signature, with the receiving activity added first.
     */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Same pattern for permission results; permissions and grantResults come from the Activity
     * callback.
     */
    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    /**
     * 显示儿童隐私弹窗
     *
     * @param context Activity
     */
    void showChildrenPrivacy(Activity context);

    /**
     * 显示用户协议弹窗
     *
     * @param context Activity
     */
    void showServiceAgreement(Activity context);

    void onNewIntent(Activity activity, Intent intent);

    void onCreate(Activity activity, Bundle savedInstanceState);

    /**
     * Application-level hooks such as this one, onAppTerminate and onAppAttachBaseContext take no
     * activity.
     */
    void onAppCreate(Application application);

    void onStart(Activity activity);

    void onRestoreInstanceState(Activity activity, Bundle savedInstanceState);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onDestroy(Activity activity);

    void onAppTerminate();

    /**
     * Receives both the Application and the base context being attached.
     */
    void onAppAttachBaseContext(Application application, Context base);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onAppConfigurationChanged(Configuration newConfig);

    void onConfigurationChanged(final Activity activity, Configuration newConfig);

    void showParallelUserAgreement(Activity activity);

    void showParallelPrivacyAgreement(Activity activity);

    void onBackPressed(Activity activity);

    void contactCustomerService(Activity activity, Map<String, Object> userInfo);

    /**
     * @param activity Activity
     */
    String getSdkType(Activity activity);

    /**
     * Takes the language as a ParallelLanguage entity rather than a string.
     */
    void setCurrentLanguage(ParallelLanguage parallelLanguage);

    /**
     * 渠道标签
     *
     * @param activity Activity
     * @return 渠道标签
     */
    String getSdkChannel(Activity activity);

    /**
     * 渠道标签2
     */
    String getSdkSource(Activity activity);

    /**
     * 获取CP当前游戏的ID
     */
    String getGameId(Activity activity);

    /**
     * 社区论坛
     *
     * @return 论坛
     */
    BBS getBBS();

    /**
     * Optional plugin getters like this may return null, as the base implementation does.
     */
    Share getShare();


    Crashlytics getCrashlytics();

    List<String> getSdkSupportFunctions();

    /**
     * Overloaded with the JSONObject form below; a bare null argument makes the call ambiguous at
     * compile time.
     */
    void giftExchange(Activity activity, final ParallelGiftBag giftData);

    void giftExchange(Activity activity, final JSONObject giftData);

    /**
     * SDK 配置信息
     *
     * @param activity activity
     * @return JSONObject
     */
    JSONObject sdkConfig(Activity activity);

    /**
     * @param adUnitId 媒体id
     */
    @Deprecated
    void showRewardedAd(String adUnitId, String scene, final ParallelAdRewardCallback parallelAdRewardCallback);

    /**
     * Reports progress through the listener instead of a return value.
     */
    void playAssetDelivery(final Activity activity, final ParallelAssetPackStateListener listener);

    /**
     * Nested constants, implicitly public static final, where ERROR is 0 and NORMAL is 1.
     */
    interface LogLevel {

        int NORMAL = 1;

        int ERROR = 0;

    }

    /**
     * 通用设备Id
     */
    String parallelDeviceId(Activity context);
}
