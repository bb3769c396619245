// Stand-in for the DH SDK's cache (outside code that cannot be had): holds the app's DH settings
// and the config the DH server hands out (e.g. "mtrTrack"), as strings.
package com.dh.framework.manager;

import android.content.Context;
import android.os.Bundle;

import com.dh.framework.DHFramework;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheManager {
    private static final ConcurrentHashMap<String, String> CACHE = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    /** Loads the app's settings (manifest meta-data) into the cache; called by DHSDKHelper.init. */
    public static void init(Context context) {
        Bundle data = DHFramework.readMetaData(context);
        for (String key : data.keySet()) {
            Object value = data.get(key);
            if (value != null) {
                CACHE.put(key, String.valueOf(value));
            }
        }
    }

    /** Stores a config value handed out by the DH server. */
    public static void putString(String key, String value) {
        if (value == null) {
            CACHE.remove(key);
        } else {
            CACHE.put(key, value);
        }
    }

    /** The cached value, or null when there is none. */
    public static String getString(String key) {
        return CACHE.get(key);
    }
}
