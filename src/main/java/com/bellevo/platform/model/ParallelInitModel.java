/*
 * Posts the signed init request, whose common parameters carry no devId field.
 */
package com.bellevo.platform.model;

import android.content.Context;

import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.net.Urls;

import java.util.Map;

import org.json.JSONObject;

public class ParallelInitModel extends BaseParallelModel {
    public static void init(Context context, String gameId, String channel, String version, String sdkType, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParametersWithoutDeviceId(context);
        // Replaces the manifest gameId put by commonParametersWithoutDeviceId, so the signed
        // gameId is this argument even when the manifest differs.
        params.put("gameId", gameId);
        params.put("sdkType", sdkType);
        params.put("channel", channel);
        params.put("version", version);
        request(context, Urls.INIT, params, callback);
    }
}
