/*
 * Holds one process-wide Context in a static field; getAppContext returns null until setContext
 * runs.
 */
package com.bellevo.platform.utils;

import android.content.Context;

public class AppContextHolder {
    private static Context appContext;
    public static void setContext(Context context) {
        appContext = context;
    }
    public static Context getAppContext(){
        return appContext;
    }
}
