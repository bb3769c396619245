// Stand-in for the DH SDK's platform helpers (outside code that cannot be had).
package com.dh.platform.utils;

import android.content.Context;

import com.dh.framework.DHFramework;

public final class SdkUtils {
    private static final String PREFS = "dh_sdk_state";

    private SdkUtils() {
    }

    /** The app's DH channel id (manifest meta-data dh_channelId), 0 when unset. */
    public static int getChannelId(Context context) {
        return DHFramework.getInstance().getConf(context).DATA.getInt("dh_channelId");
    }

    /** Remembers the login state (1 logged in). */
    public static void saveLoginState(Context context, int state) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("login_state", state).apply();
    }
}
