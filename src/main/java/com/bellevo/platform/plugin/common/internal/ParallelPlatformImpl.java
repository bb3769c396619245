/*
 * Base channel integration that gives every PlatformInterface method a body, so the class compiles
 * as a concrete implementation. Most account, payment, advert, agreement and lifecycle hooks are
 * empty and return at once. The value getters for optional plugins, game id, SDK type, supported
 * functions and config return null. The few methods with behaviour are init and login, which write
 * debug lines, and parallelDeviceId, which reads an id through CommonUtils. getSdkChannel and
 * getSdkSource return interface constants. The protected helpers runOnUiThread, log, flow and
 * flowCall are reachable from subclasses and form the shared logging and threading path.
 */
package com.bellevo.platform.plugin.common.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.bellevo.lib.log.ParallelLog;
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
import com.bellevo.platform.utils.CommonUtils;
import com.bellevo.platform.utils.ParallelGlobalHandler;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ParallelPlatformImpl implements PlatformInterface {

    /**
     * Writes channel and version as two separate debug lines and does nothing more; the callback
     * parameter is not referenced in this body.
     */
    @Override
    public void init(Activity activity, String channel, String version, final ParallelInitCallback callback) {
        // The concatenation is never empty, so even a null channel is logged, as "init::channel =
        // null".
        log("init::channel = " + channel);
        log("init::version = " + version);
    }

    /**
     * 登陆操作
     *
     * @param activity 上下文。
     * @param callback 登录操作回调通知。
     */
    public void login(final Activity activity, final ParallelLoginCallback callback) {
        // Only writes a fixed debug line; the callback is not referenced here.
        log("login");
    }

    @Override
    public String parallelDeviceId(Activity activity) {
        // Reads through the application context rather than the activity itself. The activity must
        // be non-null, or getApplicationContext throws NullPointerException.
        return CommonUtils.readDevId(activity.getApplicationContext());
    }

    /**
     * UI线程执行
     *
     * @param r 需要在UI线程执行的任务
     */
    protected void runOnUiThread(Runnable r) {
        // Hands r to the shared global handler, so subclasses route UI work through one place
        // instead of keeping their own handler.
        ParallelGlobalHandler.runInUiThread(r);
    }

    protected void log(String msg) {
        // TextUtils.isEmpty is true for both null and "", so those are dropped silently; a
        // whitespace-only message such as " " is still logged.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // The tag is a fixed literal, not PlatformInterface.TAG and not the runtime subclass name,
        // so every subclass logs under this one tag.
        Log.d("ParallelPlatformImpl", msg);
    }

    /**
     * Forwards the format string and varargs unchanged to ParallelLog.flow.
     */
    protected void flow(String msg, Object... args) {
        ParallelLog.flow(msg, args);
    }

    protected void flowCall(String method) {
        // Shorthand for flow with a fixed template whose single %s receives the method name.
        ParallelLog.flow("调用接口 %s", method);
    }

    /**
     * 预留字段 入口
     */
    @Override
    public void channelExtend(JSONObject channelData) {

    }

    /**
     * 接收官方ActivityResult
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    /**
     * 接收官方RequestPermissionsResult
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * Empty body, like most hooks below: the call returns immediately with no effect.
     */
    @Override
    public void userCenter(Activity activity) {

    }

    /**
     * 切换账号
     */
    @Override
    public void switchAccount(Activity activity, final ParallelLoginCallback callback) {

    }

    /**
     * 退出操作
     *
     * @param activity 上下文。
     * @param callback 退出操作回调通知。
     */
    public void exit(final Activity activity, ParallelExitCallback callback) {

    }

    @Override
    public void setExitListener(ParallelExitCallback callback) {

    }

    /**
     * 登出操作
     *
     * @param activity 上下文。
     * @param callback 登出操作回调通知。
     */
    public void logout(final Activity activity, final ParallelLogoutCallback callback) {

    }

    /**
     * 绑定账号
     */
    @Override
    public void bindAccount(final Activity activity, ParallelUser parallelUser, final ParallelBindAccountCallback accountBindCallback) {

    }


    /**
     * 检查账号绑定状态
     */
    @Override
    public void bindAccountCheck(final Activity activity, final ParallelBindAccountCallback accountBindCallback) {

    }

    /**
     * The listener is not kept; this class declares no fields, so nothing here can later notify
     * it.
     */
    @Override
    public void setAccountListener(ParallelAccountCallback listener) {

    }

    /**
     * 注销账号
     */
    @Override
    public void deleteAccount(final Activity activity, final ParallelDeleteAccountCallback accountDeleteCallback) {

    }

    /**
     * 显示广告
     */
    @Override
    public void showAdvert(Activity activity, JSONObject data, ParallelAdvertCallback advertCallback) {

    }

    /**
     * 提交订单号，三方验证
     */
    @Override
    public void verify(final Activity activity, JSONObject verifyData, ParallelUser parallelUser) {

    }

    /**
     * 支付操作
     *
     * @param activity 上下文。
     * @param order    支付需要的订单、商品、角色等相关数据。
     * @param listener 支付完成回调通知。
     */
    public void pay(final Activity activity, ParallelOrderInfo order, ParallelPayCallback listener) {

    }

    /**
     * Empty body; the callback is never invoked by this class, so a caller waiting on it gets no
     * result here.
     */
    @Override
    public void proxyPay(Activity activity, JSONObject proxyData, ParallelPayCallback callback) {

    }

    @Override
    public void enter(Activity activity) {

    }

    /**
     * 设置角色信息
     *
     * @param roleInfo 角色信息。
     */
    public void setRoleData(Activity activity, int type, ParallelRoleInfo roleInfo) {

    }

    @Override
    public void logEvent(Activity activity, String eventId, Map<String, Object> eventMap, String eventDesc) {

    }

    @Override
    public void logProcess(Activity activity, String name, int state, String extras) {

    }

    /**
     * 显示用户协议
     */
    public void showUserAgreement(Activity activity) {

    }

    /**
     * 显示隐私协议
     */
    public void showPrivacyAgreement(Activity activity) {

    }

    @Override
    public void showFloatView(Activity activity) {

    }

    @Override
    public void hideFloatView(Activity activity) {

    }

    public void showChildrenPrivacy(Activity activity) {

    }


    public void showServiceAgreement(Activity activity) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {

    }

    public void onStart(Activity activity) {

    }

    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * Unlike onConfigurationChanged, this application-level variant receives no activity.
     */
    public void onAppConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onAppCreate(Application application) {

    }

    @Override
    public void onAppTerminate() {

    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {

    }

    @Override
    public void showParallelUserAgreement(Activity activity) {

    }

    @Override
    public void showParallelPrivacyAgreement(Activity activity) {

    }

    @Override
    public void onBackPressed(Activity activity) {

    }

    @Override
    public void contactCustomerService(Activity activity, Map<String, Object> userInfo) {

    }

    @Override
    public String getSdkType(Activity activity) {
        // Returns null; callers must check before using the value.
        return null;
    }


    @Override
    public void setCurrentLanguage(ParallelLanguage language) {

    }

    /**
     * 渠道标签
     */
    @Override
    public String getSdkChannel(Activity activity) {
        // Ignores the activity, which may therefore be null, and returns the interface constant
        // "biubiux2".
        return DEFAULT_SDK_CHANNEL;
    }

    @Override
    public String getSdkSource(Activity activity) {
        // SDK_SOURCE holds the same string as DEFAULT_SDK_CHANNEL, so this getter and
        // getSdkChannel return equal values.
        return SDK_SOURCE;
    }

    @Override
    public String getGameId(Activity activity) {
        return null;
    }

    @Override
    public BBS getBBS() {
        // Returns null, so a chained call like getBBS().getKtPlay() throws NullPointerException
        // unless the result is checked first.
        return null;
    }

    @Override
    public Share getShare() {
        return null;
    }

    @Override
    public void playAssetDelivery(Activity activity,  ParallelAssetPackStateListener listener) {

    }

    public Crashlytics getCrashlytics() {
        // No @Override, but it implements the interface getter; it returns null like the other
        // plugin getters.
        return null;
    }

    @Override
    public List<String> getSdkSupportFunctions() {
        // Returns null rather than an empty list, so iterating the result without a check throws
        // NullPointerException.
        return null;
    }

    /**
     * JSONObject overload of giftExchange. A call with a bare null second argument cannot be
     * resolved against the ParallelGiftBag overload and fails to compile.
     */
    @Override
    public void giftExchange(Activity activity, final JSONObject exchangeData) {

    }

    /**
     * ParallelGiftBag overload; the body is empty, like its JSONObject sibling.
     */
    @Override
    public void giftExchange(Activity activity, final ParallelGiftBag giftData) {

    }

    /**
     * SDK 渠道配置信息
     *
     * @param activity activity
     * @return JSONObject
     */
    @Override
    public JSONObject sdkConfig(Activity activity) {
        // Returns null rather than an empty JSONObject.
        return null;
    }

    /**
     * Implements a deprecated interface method.
     */
    @Override
    public void showRewardedAd(String adUnitId, String scene, final ParallelAdRewardCallback parallelAdRewardCallback) {

    }

}
