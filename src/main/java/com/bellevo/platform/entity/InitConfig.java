/*
 * Builds a config from a JSON object, keeping the update URL and the list of enabled function
 * names.
 */
package com.bellevo.platform.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitConfig {
    /**
     * Never null after construction, but it stays empty when "openFuncs" is missing or empty.
     */
    public List<String> openFunctions;
    public String updateUrl;

    public InitConfig(JSONObject jsonObject) {
        // optString gives an empty string, not null, when the key is absent.
        updateUrl = jsonObject.optString("updateUrl");
        openFunctions = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("openFuncs");
        // This early return leaves openFunctions as the empty list created just above.
        if (jsonArray == null || jsonArray.length() == 0) {
            return;
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            // Elements are taken in array order and kept even when repeated.
            String s = jsonArray.optString(i);
            openFunctions.add(s);
        }
    }

    @Override
    public String toString() {
        return "InitConfig{" +
                "openFunctions=" + openFunctions +
                ", updateUrl='" + updateUrl + '\'' +
                '}';
    }
}
