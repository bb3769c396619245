// Stand-in for the DH SDK's event logger (outside code that cannot be had): records what it is
// given in the log instead of sending it to DH's log server.
package com.dh.log;

import android.util.Log;

public final class DHLogger {
    private static final String TAG = "DHLogger";

    private DHLogger() {
    }

    public static void d(String event, String type, String data) {
        Log.d(TAG, event + " [" + type + "] " + data);
    }

    public static void e(String event, String type, String data) {
        Log.e(TAG, event + " [" + type + "] " + data);
    }
}
