// Stand-in for the DH SDK's channel plug-in base (outside code that cannot be had). A channel
// plug-in overrides what its channel offers; every call it does not override answers the caller's
// request code with a failure (result code 1).
package com.dh.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dh.callback.IDHSDKCallback;
import com.dh.logsdk.log.Log;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.UUID;

public abstract class IDHPlatformUnion {

    public String sdkVersion() {
        return "";
    }

    private void unsupported(IDHSDKCallback callback, int requestCode, String call) {
        Log.e(call + " is not offered by " + getClass().getName());
        if (callback != null) {
            callback.onDHSDKResult(requestCode, 1, call + " not supported");
        }
    }

    public void init(Activity activity, IDHSDKCallback callback) {
    }

    public void initLogin(Activity activity, IDHSDKCallback callback) {
    }

    public void initPay(Activity activity, IDHSDKCallback callback) {
    }

    public void login(Activity activity, IDHSDKCallback callback) {
        unsupported(callback, 1, "login");
    }

    public void logout(Activity activity, IDHSDKCallback callback) {
        unsupported(callback, 4, "logout");
    }

    public void link(Activity activity, IDHSDKCallback callback) {
        unsupported(callback, 23, "link");
    }

    public void exit(Activity activity, IDHSDKCallback callback) {
        unsupported(callback, 3, "exit");
    }

    /**
     * The pay JSON (areaId, currency, memo, price, proId, proName, proNum, rate, roleId, uid) as a
     * DHPlatformPayInfo with a new client order id, handed to the typed pay.
     */
    public void pay(Activity activity, String payExt, IDHSDKCallback callback) {
        DHPlatformPayInfo info;
        try {
            info = new Gson().fromJson(payExt, DHPlatformPayInfo.class);
        } catch (RuntimeException e) {
            info = null;
        }
        if (info == null) {
            if (callback != null) {
                callback.onDHSDKResult(2, 1, "invalid pay info");
            }
            return;
        }
        info.sdkClientOrder = UUID.randomUUID().toString().replace("-", "");
        pay(activity, info, callback);
    }

    public void pay(Activity activity, DHPlatformPayInfo payInfo, IDHSDKCallback callback) {
        unsupported(callback, 2, "pay");
    }

    public void querySkus(Activity activity, ArrayList<String> skus, IDHSDKCallback callback) {
        unsupported(callback, 20, "querySkus");
    }

    public void execExtended(Activity activity, String data, IDHSDKCallback callback) {
        unsupported(callback, 40, "execExtended");
    }

    public void setGameUserInfo(Activity activity, String type, String data) {
        Log.d("setGameUserInfo " + type + " " + data);
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onBackPressed(Activity activity) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }
}
