// Stand-in for the DH SDK's log payload builder (outside code that cannot be had).
package com.dh.log.base.util;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds the JSON text a DHLogger entry carries, e.g. {"log":"..."}. */
public final class DHLogJson {
    private final JSONObject json = new JSONObject();

    private DHLogJson() {
    }

    public static DHLogJson Json() {
        return new DHLogJson();
    }

    public DHLogJson log(String log) {
        try {
            json.put("log", log);
        } catch (JSONException ignored) {
            // a String value under a fixed key cannot fail
        }
        return this;
    }

    public String toJson() {
        return json.toString();
    }
}
