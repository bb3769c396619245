package com.bellevo.platform.utils;

import android.os.Handler;
import android.os.Looper;

public class ParallelGlobalHandler {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ParallelGlobalHandler() {
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to the main looper.
     */
    public static void runInUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }
}
