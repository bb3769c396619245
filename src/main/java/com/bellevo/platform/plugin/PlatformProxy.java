/*
 * Exposes one process-wide ParallelPlatformImpl whose calls are all forwarded unchanged to a
 * single PlatformImpl created with it. Callers reach it through getInstance. The holder class
 * delays building the proxy, and so the PlatformImpl, until getInstance is first called. JVM class
 * initialization makes that creation happen once even when threads race. No method adds logic,
 * checks arguments or catches exceptions, so return values, null handling and thrown errors are
 * those of PlatformImpl.
 */
package com.bellevo.platform.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bellevo.platform.callback.ParallelAccountCallback;
import com.bellevo.platform.callback.ParallelAssetPackStateListener;
import com.bellevo.platform.callback.ParallelBindAccountCallback;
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
import com.bellevo.platform.plugin.common.internal.ParallelPlatformImpl;
import com.bellevo.platform.plugin.crashlytics.Crashlytics;
import com.bellevo.platform.plugin.impl.PlatformImpl;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends ParallelPlatformImpl so it can be used wherever that type is expected, while holding
 * another instance of the same type that does the work.
 */
public class PlatformProxy extends ParallelPlatformImpl {

    /**
     * The only state; it is final and set in the constructor, so every forwarded call in the
     * process reaches the same PlatformImpl.
     */
    private final ParallelPlatformImpl platform;

    /**
     * Returns the same proxy on every call; the first call triggers Holder's initialization.
     */
    public static PlatformProxy getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: INSTANCE is built when Holder is first touched, and only
     * getInstance touches it.
     */
    private static final class Holder {
        private static final PlatformProxy INSTANCE = new PlatformProxy();
    }

    /**
     * Private, so getInstance is the only way to obtain the proxy. If PlatformImpl's constructor
     * throws here, Holder's initialization fails, and later getInstance calls throw
     * NoClassDefFoundError.
     */
    private PlatformProxy() {
        platform = new PlatformImpl();
    }

    /**
     * This query and the getters below return the delegate's value as is, with no caching, so each
     * call asks PlatformImpl again.
     */
    @Override
    public List<String> getSdkSupportFunctions() {
        return platform.getSdkSupportFunctions();
    }

    @Override
    public void playAssetDelivery(Activity activity, ParallelAssetPackStateListener listener) {
        platform.playAssetDelivery(activity, listener);
    }

    @Override
    public BBS getBBS() {
        return platform.getBBS();
    }

    @Override
    public Crashlytics getCrashlytics() {
        return platform.getCrashlytics();
    }

    /**
     * Getters that take an activity pass it straight through; the proxy keeps no reference to it.
     */
    @Override
    public String getSdkType(Activity activity) {
        return platform.getSdkType(activity);
    }

    @Override
    public String getGameId(Activity activity) {
        return platform.getGameId(activity);
    }

    @Override
    public String getSdkSource(Activity activity) {
        return platform.getSdkSource(activity);
    }

    @Override
    public JSONObject sdkConfig(Activity activity) {
        return platform.sdkConfig(activity);
    }

    /**
     * Arguments, including a null callback, reach the delegate unchecked; the proxy does no
     * validation and enforces no order between init and login.
     */
    @Override
    public void init(Activity activity, String sdkChannel, String appId, ParallelInitCallback callback) {
        platform.init(activity, sdkChannel, appId, callback);
    }

    @Override
    public void login(Activity activity, ParallelLoginCallback callback) {
        platform.login(activity, callback);
    }

    @Override
    public void switchAccount(Activity activity, ParallelLoginCallback callback) {
        platform.switchAccount(activity, callback);
    }

    @Override
    public void userCenter(Activity activity) {
        platform.userCenter(activity);
    }

    @Override
    public void bindAccount(Activity activity, ParallelUser user, ParallelBindAccountCallback callback) {
        platform.bindAccount(activity, user, callback);
    }

    @Override
    public void enter(Activity activity) {
        platform.enter(activity);
    }

    @Override
    public void exit(Activity activity, ParallelExitCallback callback) {
        platform.exit(activity, callback);
    }

    /**
     * The order info and callback are passed through without copying, so the delegate receives the
     * caller's own objects.
     */
    @Override
    public void pay(Activity activity, ParallelOrderInfo orderInfo, ParallelPayCallback callback) {
        platform.pay(activity, orderInfo, callback);
    }

    @Override
    public void proxyPay(Activity activity, JSONObject params, ParallelPayCallback callback) {
        platform.proxyPay(activity, params, callback);
    }

    @Override
    public void showPrivacyAgreement(Activity activity) {
        platform.showPrivacyAgreement(activity);
    }

    @Override
    public void showUserAgreement(Activity activity) {
        platform.showUserAgreement(activity);
    }

    @Override
    public void showChildrenPrivacy(Activity activity) {
        platform.showChildrenPrivacy(activity);
    }

    /**
     * Listener setters only forward; the proxy keeps no reference, so replacing or clearing a
     * listener depends on the delegate.
     */
    @Override
    public void setExitListener(ParallelExitCallback callback) {
        platform.setExitListener(callback);
    }

    @Override
    public void setAccountListener(ParallelAccountCallback callback) {
        platform.setAccountListener(callback);
    }

    /**
     * The two giftExchange overloads are chosen at compile time by the declared argument type,
     * ParallelGiftBag or JSONObject, and both simply forward.
     */
    @Override
    public void giftExchange(Activity activity, ParallelGiftBag giftBag) {
        platform.giftExchange(activity, giftBag);
    }

    @Override
    public void giftExchange(Activity activity, JSONObject giftBagParams) {
        platform.giftExchange(activity, giftBagParams);
    }

    @Override
    public void showFloatView(Activity activity) {
        platform.showFloatView(activity);
    }

    @Override
    public void hideFloatView(Activity activity) {
        platform.hideFloatView(activity);
    }

    /**
     * status is passed on as a plain int; the proxy checks no range, so its meaning and valid
     * values rest with the delegate.
     */
    @Override
    public void setRoleData(Activity activity, int status, ParallelRoleInfo role) {
        platform.setRoleData(activity, status, role);
    }

    @Override
    public void channelExtend(JSONObject param) {
        platform.channelExtend(param);
    }

    /**
     * The parameter map and description go to the delegate as given; null or empty values are not
     * filtered here.
     */
    @Override
    public void logEvent(Activity activity, String event, Map<String, Object> eventParams, String description) {
        platform.logEvent(activity, event, eventParams, description);
    }

    @Override
    public void logProcess(Activity activity, String source, int loadingProgress, String loadingDesc) {
        platform.logProcess(activity, source, loadingProgress, loadingDesc);
    }

    @Override
    public void logout(Activity activity, ParallelLogoutCallback callback) {
        platform.logout(activity, callback);
    }

    @Override
    public void showParallelPrivacyAgreement(Activity activity) {
        platform.showParallelPrivacyAgreement(activity);
    }

    @Override
    public void showParallelUserAgreement(Activity activity) {
        platform.showParallelUserAgreement(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        platform.onBackPressed(activity);
    }

    @Override
    public void contactCustomerService(Activity activity, Map<String, Object> ext) {
        platform.contactCustomerService(activity, ext);
    }

    @Override
    public void setCurrentLanguage(ParallelLanguage language) {
        platform.setCurrentLanguage(language);
    }

    /**
     * Application-level hooks reach the delegate only when the host Application calls them; the
     * proxy registers no callbacks of its own.
     */
    @Override
    public void onAppCreate(Application application) {
        platform.onAppCreate(application);
    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        // Calling this requires getInstance, so the PlatformImpl is created no later than this
        // point, even if this is the earliest hook invoked.
        platform.onAppAttachBaseContext(application, base);
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        platform.onAppConfigurationChanged(newConfig);
    }

    /**
     * Request codes and result arrays are passed unmodified, and no code is filtered, so every
     * result the activity reports reaches the delegate.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        platform.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        platform.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
        platform.onConfigurationChanged(activity, newConfig);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle outState) {
        platform.onSaveInstanceState(activity, outState);
    }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        platform.onRestoreInstanceState(activity, savedInstanceState);
    }

    /**
     * Each activity hook forwards with the same activity and arguments; calling them in Android's
     * lifecycle order is left to the caller.
     */
    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        platform.onCreate(activity, savedInstanceState);
    }

    @Override
    public void onStart(Activity activity) {
        platform.onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        platform.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        platform.onResume(activity);
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        platform.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        platform.onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        platform.onStop(activity);
    }

    /**
     * Forwarding onDestroy releases neither the proxy nor its delegate; the singleton outlives
     * every activity it served.
     */
    @Override
    public void onDestroy(Activity activity) {
        platform.onDestroy(activity);
    }
}
