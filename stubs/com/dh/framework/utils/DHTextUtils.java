// Stand-in for the DH SDK's text helper (outside code that cannot be had).
package com.dh.framework.utils;

public final class DHTextUtils {
    private DHTextUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
