// Stand-in for the DH SDK's log (outside code that cannot be had): writes to android.util.Log.
package com.dh.logsdk.log;

public final class Log {
    private static final String TAG = "DHSDK";

    private Log() {
    }

    public static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }
}
