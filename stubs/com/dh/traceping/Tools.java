// Stand-in for the DH trace tool (outside code that cannot be had): traces the given host from this
// machine (name lookup and a reachability probe within the trace time) and logs what it found.
package com.dh.traceping;

import android.content.Context;
import android.util.Log;

import java.net.InetAddress;

public final class Tools {
    private static final String TAG = "DHTrace";
    private static final int DEFAULT_TRACE_TIME = 35;
    private static final Tools SINGLETON = new Tools();

    private Tools() {
    }

    public static Tools getSingleton() {
        return SINGLETON;
    }

    public void init(Context context, String appid, String areaid, String uid, String host) {
        init(context, appid, areaid, uid, host, DEFAULT_TRACE_TIME);
    }

    public void init(Context context, String appid, String areaid, String uid, String host, int traceTime) {
        Log.i(TAG, "trace appid=" + appid + " areaid=" + areaid + " uid=" + uid + " host=" + host);
        long start = System.currentTimeMillis();
        try {
            InetAddress address = InetAddress.getByName(host);
            boolean reachable = address.isReachable(Math.max(1, traceTime) * 1000);
            Log.i(TAG, "trace " + host + " address=" + address.getHostAddress() + " reachable=" + reachable
                    + " ms=" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            Log.i(TAG, "trace " + host + " failed: " + e);
        }
    }
}
