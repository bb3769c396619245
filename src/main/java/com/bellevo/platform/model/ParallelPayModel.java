/*
 * Posts two signed order calls, both starting from the common parameters with devId.
 * apiOrderRequestOne goes to Urls.API_ORDER_REQUEST_ONE with the product, quantity and role;
 * orderFinish goes to Urls.ORDER_FINISH with an order id and its data.
 */
package com.bellevo.platform.model;

import android.content.Context;

import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.net.Urls;

import java.util.Map;

import org.json.JSONObject;

public class ParallelPayModel extends BaseParallelModel {
    /**
     * The server keys differ from the argument names: productId is sent as prodId, productName as
     * prodName and extraData as extData. buyNum goes as its decimal text, e.g. 3 as "3".
     */
    public static void apiOrderRequestOne(Context context, String uid, String openId, String openKey, String sdkType, String channel, String serverId, String roleId, String productId, String productName, int buyNum, String extraData, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParameters(context);
        params.put("openId", openId);
        params.put("openKey", openKey);
        params.put("sdkType", sdkType);
        params.put("channel", channel);
        params.put("uid", uid);
        params.put("serverId", serverId);
        params.put("roleId", roleId);
        params.put("prodId", productId);
        params.put("prodName", productName);
        params.put("buyNum", buyNum + "");
        params.put("extData", extraData);
        request(context, Urls.API_ORDER_REQUEST_ONE, params, callback);
    }

    /**
     * Unlike the order request, this call sends no channel field.
     */
    public static void orderFinish(Context context, String uid, String openId, String openKey, String sdkType, String orderId, String data, ParallelCallback<JSONObject> callback) {
        Map<String, String> params = commonParameters(context);
        params.put("uid", uid);
        params.put("openId", openId);
        params.put("openKey", openKey);
        params.put("sdkType", sdkType);
        params.put("orderId", orderId);
        params.put("data", data);
        request(context, Urls.ORDER_FINISH, params, callback);
    }
}
