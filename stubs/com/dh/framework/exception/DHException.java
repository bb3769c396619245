// Stand-in for the DH SDK's exception wrapper (outside code that cannot be had).
package com.dh.framework.exception;

import android.util.Log;

public class DHException extends Exception {
    public DHException(Throwable cause) {
        super(cause);
    }

    /** Writes the wrapped exception to the log. */
    public void log() {
        Log.e("DHSDK", "DHException", getCause());
    }
}
