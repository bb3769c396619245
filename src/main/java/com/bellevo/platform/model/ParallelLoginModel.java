/*
 * Posts uid, openId, openKey, channel and sdkType, plus the common parameters with devId, as one
 * signed request to Urls.USER_LOGIN.
 */
package com.bellevo.platform.model;

import android.content.Context;

import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.net.Urls;

import java.util.Map;

import org.json.JSONObject;

public class ParallelLoginModel extends BaseParallelModel {
    /**
     * Fields may be added in any order, because the sorted map fixes the sign order.
     */
    public static void notifyServerAfterLogin(Context context, String uid, String openId, String openKey, String channel, String sdkType, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParameters(context);
        params.put("uid", uid);
        params.put("openId", openId);
        params.put("openKey", openKey);
        params.put("channel", channel);
        params.put("sdkType", sdkType);
        request(context, Urls.USER_LOGIN, params, callback);
    }
}
