// Stand-in for the DH SDK's analytics (Firebase/Adjust/Tenjin trackers; outside code that cannot be
// had): logs each event it is given.
package com.dh;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class DHAnalysis {
    DHAnalysis() {
    }

    public void trackEvent(Context context, String eventName, Map<String, Object> params) {
        Log.i("DHAnalysis", "trackEvent " + eventName + " " + params);
    }
}
