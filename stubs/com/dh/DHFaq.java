// Stand-in for the DH SDK's customer-service (FAQ) screen (outside code that cannot be had):
// logs the parameters it is shown with.
package com.dh;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;

public final class DHFaq {
    DHFaq() {
    }

    public void showFaqs(Activity activity, HashMap<String, Object> params) {
        Log.i("DHSDK", "showFaqs " + params);
    }
}
