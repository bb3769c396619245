/*
 * Posts a signed update of an account's adult flag to Urls.API_USER_UPDATE_ADULT, with the common
 * parameters that include devId.
 */
package com.bellevo.platform.model;

import android.content.Context;

import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.net.Urls;

import java.util.Map;

import org.json.JSONObject;

public class ParallelUpdateAdultModel extends BaseParallelModel {
    public static void updateAdult(Context context, String openId, String openKey, boolean adult, String sdkType, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParameters(context);
        params.put("openId", openId);
        params.put("openKey", openKey);
        // The boolean is sent as the text "true" or "false".
        params.put("adult", "" + adult);
        params.put("sdkType", sdkType);
        request(context, Urls.API_USER_UPDATE_ADULT, params, callback);
    }
}
