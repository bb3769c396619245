package com.bellevo.platform.plugin;

import android.app.Application;

import com.bellevo.lib.log.ParallelLog;

/**
 * The SDK's Application base: registers the crash log as the process's uncaught-exception handler.
 */
public class ParallelApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ParallelLog.CrashLog.getInstance().init(this);
    }
}
