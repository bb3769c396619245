// Stand-in for the DH SDK's JSON helper (outside code that cannot be had); hands on to Gson.
package com.dh.framework.utils;

import com.google.gson.Gson;

public final class DHJsonUtils {
    private DHJsonUtils() {
    }

    public static String toJson(Object o) {
        return new Gson().toJson(o);
    }
}
