/*
 * Posts two signed activation requests for an account, to Urls.CHECK_ACTIVE and to Urls.ACTIVE,
 * each starting from the common parameters that include devId.
 */
package com.bellevo.platform.model;

import android.content.Context;

import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.net.Urls;

import java.util.Map;

import org.json.JSONObject;

public class ParallelActiveModel extends BaseParallelModel {
    /**
     * The insertion order of these fields does not affect the sign, because the sorted map fixes
     * the order in which generateSign sees them.
     */
    public static void checkActivation(Context context, String uid, String openId, String openKey, String channel, String sdkType, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParameters(context);
        params.put("uid", uid);
        params.put("openId", openId);
        params.put("openKey", openKey);
        params.put("channel", channel);
        params.put("sdkType", sdkType);
        request(context, Urls.CHECK_ACTIVE, params, callback);
    }

    /**
     * Same fields as checkActivation plus code, posted to Urls.ACTIVE.
     */
    public static void active(Context context, String uid, String openId, String openKey, String code, String channel, String sdkType, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParameters(context);
        params.put("uid", uid);
        params.put("openId", openId);
        params.put("openKey", openKey);
        params.put("code", code);
        params.put("channel", channel);
        params.put("sdkType", sdkType);
        request(context, Urls.ACTIVE, params, callback);
    }
}
