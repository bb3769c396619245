// Stand-in for the DH SDK's entry point (outside code that cannot be had). It hosts the channel
// plug-in named by the app's manifest meta-data "dh_platform" (a class extending
// IDHPlatformUnion, taken from its static getInstance() or its no-argument constructor) and
// passes init, the platform calls, exit and the Activity lifecycle on to it. DH's own screens
// (exec) are not rebuilt: they log what they are given.
package com.dh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.dh.callback.IDHSDKCallback;
import com.dh.framework.DHFramework;
import com.dh.framework.manager.CacheManager;
import com.dh.framework.utils.DHDeviceUtils;
import com.dh.platform.DHPlatform;
import com.dh.platform.IDHPlatformUnion;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class DHSDKHelper {
    private static final String TAG = "DHSDK";
    public static final String PLATFORM_KEY = "dh_platform";
    private static final DHSDKHelper INSTANCE = new DHSDKHelper();
    /** Stands for "no channel plug-in": every call answers with a failure. */
    private static final IDHPlatformUnion NONE = new IDHPlatformUnion() {
    };

    private static Context appContext;
    private IDHPlatformUnion platform;
    private final DHFaq faq = new DHFaq();
    private final DHAnalysis analysis = new DHAnalysis();

    private DHSDKHelper() {
    }

    public static DHSDKHelper getInstance() {
        return INSTANCE;
    }

    /**
     * An SDK value: "dev_os", "dev_uuid", or a DH setting of the app (dh_channelId,
     * dh_mainchannel, ...); "" when unknown.
     */
    public static String query(String key) {
        if ("dev_os".equals(key)) {
            return "android";
        }
        if ("dev_uuid".equals(key)) {
            return DHDeviceUtils.getDeviceMD5(appContext);
        }
        String value = CacheManager.getString(key);
        return value == null ? "" : value;
    }

    /**
     * Loads the settings and the config of DH's server ("mtrTrack"), and the channel plug-in, then
     * runs its init, initLogin and initPay.
     */
    public void init(Activity activity, IDHSDKCallback callback) {
        appContext = activity.getApplicationContext();
        CacheManager.init(activity);
        CacheManager.putString("mtrTrack", DHPlatform.getInstance().getSDKCfg().mtrTrack());
        IDHPlatformUnion union = plugin(activity);
        if (union == NONE) {
            callback.onDHSDKResult(0, 1, "no channel plug-in (meta-data " + PLATFORM_KEY + ")");
            return;
        }
        union.init(activity, callback);
        union.initLogin(activity, callback);
        union.initPay(activity, callback);
    }

    private synchronized IDHPlatformUnion plugin(Context context) {
        if (platform == null) {
            String name = DHFramework.getInstance().getConf(context).DATA.getString(PLATFORM_KEY);
            if (name == null) {
                Log.e(TAG, "no meta-data " + PLATFORM_KEY);
                return NONE;
            }
            try {
                Class<?> type = Class.forName(name);
                Object union;
                Method getInstance = null;
                try {
                    getInstance = type.getMethod("getInstance");
                } catch (NoSuchMethodException ignored) {
                    // no singleton accessor: build one below
                }
                if (getInstance != null && Modifier.isStatic(getInstance.getModifiers())) {
                    union = getInstance.invoke(null);
                } else {
                    Constructor<?> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    union = constructor.newInstance();
                }
                platform = (IDHPlatformUnion) union;
                Log.d(TAG, "channel plug-in " + name + " " + platform.sdkVersion());
            } catch (ReflectiveOperationException | ClassCastException e) {
                Log.e(TAG, "cannot load channel plug-in " + name, e);
                return NONE;
            }
        }
        return platform;
    }

    /** The channel plug-in (loaded by init or a lifecycle call). */
    public IDHPlatformUnion getPlatform() {
        return platform == null ? NONE : platform;
    }

    /** Runs a DH tool screen (policy dialog, web view, ...) described by the plug-in parameter JSON. */
    public void exec(Activity activity, String pluginParam, IDHSDKCallback callback) {
        Log.i(TAG, "exec " + pluginParam);
    }

    public DHFaq getFaq() {
        return faq;
    }

    public DHAnalysis getAnalysis() {
        return analysis;
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        plugin(activity).exit(activity, callback);
    }

    public void onCreate(Activity activity) {
        plugin(activity).onCreate(activity);
    }

    public void onStart(Activity activity) {
        plugin(activity).onStart(activity);
    }

    public void onRestart(Activity activity) {
        plugin(activity).onRestart(activity);
    }

    public void onResume(Activity activity) {
        plugin(activity).onResume(activity);
    }

    public void onPause(Activity activity) {
        plugin(activity).onPause(activity);
    }

    public void onStop(Activity activity) {
        plugin(activity).onStop(activity);
    }

    public void onDestroy(Activity activity) {
        plugin(activity).onDestroy(activity);
    }

    public void onNewIntent(Activity activity, Intent intent) {
        plugin(activity).onNewIntent(activity, intent);
    }

    public void onBackPressed(Activity activity) {
        plugin(activity).onBackPressed(activity);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        getPlatform().onConfigurationChanged(newConfig);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        plugin(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        plugin(activity).onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }
}
