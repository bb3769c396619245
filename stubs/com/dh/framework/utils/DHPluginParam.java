// Stand-in for the DH SDK's plug-in parameter builder (outside code that cannot be had).
package com.dh.framework.utils;

import org.json.JSONException;
import org.json.JSONObject;

/** Collects key/value pairs; toString gives them as one JSON object. */
public final class DHPluginParam {
    private final JSONObject json = new JSONObject();

    private DHPluginParam() {
    }

    public static DHPluginParam Builder() {
        return new DHPluginParam();
    }

    public DHPluginParam put(String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
