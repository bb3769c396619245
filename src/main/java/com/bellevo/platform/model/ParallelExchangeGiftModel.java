/*
 * Posts a signed redemption of a cdkey for one role on one server to Urls.CDKEY_ACTIVE, starting
 * from the common parameters that include devId.
 */
package com.bellevo.platform.model;

import android.content.Context;

import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.net.Urls;

import java.util.Map;

import org.json.JSONObject;

public class ParallelExchangeGiftModel extends BaseParallelModel {
    public static void apiCdkeyActive(Context context, String openId, String openKey, String uid, String cdkey, String roleId, String serverId, String channel, String sdkType, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParameters(context);
        params.put("openId", openId);
        params.put("openKey", openKey);
        params.put("uid", uid);
        params.put("cdkey", cdkey);
        params.put("roleId", roleId);
        params.put("serverId", serverId);
        params.put("channel", channel);
        params.put("sdkType", sdkType);
        // pack carries the app's own package name, and it is signed along with the other fields.
        params.put("pack", context.getPackageName());
        request(context, Urls.CDKEY_ACTIVE, params, callback);
    }
}
