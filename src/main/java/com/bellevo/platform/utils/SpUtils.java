/*
 * Stores the SDK's matrix channel and a first-launch flag in one private SharedPreferences file.
 * Every accessor reopens the file through sp(context). Writes use apply, so they return before the
 * value reaches disk, while later reads in the same process already see it.
 */
package com.bellevo.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's own values in one private SharedPreferences file.
 */
public class SpUtils {
    private static final String SP_NAME = "parallel_sdk";
    private static final String KEY_MATRIX_CHANNEL = "matrix_channel";
    private static final String KEY_FIRST_APP_LAUNCH = "first_app_launch";

    private SpUtils() {
    }

    /**
     * MODE_PRIVATE keeps the file to this app, and any Context of the app reaches the same file by
     * name.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static void save(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void saveMatrixChannel(Context context, String matrixChannel) {
        save(context, KEY_MATRIX_CHANNEL, matrixChannel);
    }

    public static String getMatrixChannel(Context context) {
        // Null when no channel has been saved yet.
        return sp(context).getString(KEY_MATRIX_CHANNEL, null);
    }

    /**
     * True until setFirstAppLaunch has been called once on this install.
     */
    public static boolean isFirstAppLaunch(Context context) {
        // An install that never wrote the key reads the default, true.
        return sp(context).getBoolean(KEY_FIRST_APP_LAUNCH, true);
    }

    public static void setFirstAppLaunch(Context context) {
        sp(context).edit().putBoolean(KEY_FIRST_APP_LAUNCH, false).apply();
    }
}
