package com.bellevo.platform.plugin;

import android.app.Application;
import android.content.Context;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.utils.AppContextHolder;

/**
 * The SDK's Application base: makes the application context available to the SDK from the start
 * and registers the crash log as the process's uncaught-exception handler.
 */
public class ParallelApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        AppContextHolder.setContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setContext(this);
        ParallelLog.CrashLog.getInstance().init(this);
    }
}
