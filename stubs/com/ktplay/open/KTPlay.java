/*
 * Stand-in for the KTPlay community SDK (not on Maven Central). It has only the members the KtPlay
 * plug-in calls, plus post, through which whoever plays the community (a test) delivers its
 * events. It logs each call under the tag "KTPlay" and keeps the listener it is handed.
 */
package com.ktplay.open;

import android.util.Log;

public final class KTPlay {

    private static final String TAG = "KTPlay";

    public static final int STATUS_NEWS = 1;

    public static final int STATUS_SOUND_START = 2;

    public static final int STATUS_SOUND_STOP = 3;

    public interface OnStatusChangedListener {
        void onStatusChanged(int status);
    }

    private static OnStatusChangedListener sListener;

    private KTPlay() {
    }

    /** Opens the community window; here it is only logged. */
    public static void show() {
        Log.i(TAG, "show");
    }

    public static void setOnStatusChangedListener(OnStatusChangedListener listener) {
        Log.i(TAG, "setOnStatusChangedListener: " + listener);
        sListener = listener;
    }

    /** Delivers a community event (one of the STATUS_ values) to the kept listener. */
    public static void post(int status) {
        Log.i(TAG, "post: " + status);
        if (sListener != null) {
            sListener.onStatusChanged(status);
        }
    }
}
