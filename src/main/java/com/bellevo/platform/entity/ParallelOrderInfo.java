package com.bellevo.platform.entity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One purchase as the game asks for it, read from the game's JSON, e.g.
 * {"channel":"google","serverId":"7","roleId":"1001","productId":"gem_60","productName":"60 Gems",
 * "buyNum":1,"extensionInfo":"..."}. A missing text key becomes "", a missing buyNum 0, and text
 * that is not JSON leaves every field empty.
 */
public class ParallelOrderInfo {

    private String channel = "";
    private String serverId = "";
    private String roleId = "";
    private String productId = "";
    private String productName = "";
    private int buyNum;
    private String extensionInfo = "";

    public ParallelOrderInfo(String params) {
        JSONObject jb;
        try {
            jb = new JSONObject(params);
        } catch (JSONException e) {
            return;
        }
        channel = jb.optString("channel");
        serverId = jb.optString("serverId");
        roleId = jb.optString("roleId");
        productId = jb.optString("productId");
        productName = jb.optString("productName");
        buyNum = jb.optInt("buyNum");
        extensionInfo = jb.optString("extensionInfo");
    }

    public String getChannel() {
        return channel;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    /**
     * The same keys the constructor reads.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("channel", channel);
            object.put("serverId", serverId);
            object.put("roleId", roleId);
            object.put("productId", productId);
            object.put("productName", productName);
            object.put("buyNum", buyNum);
            object.put("extensionInfo", extensionInfo);
        } catch (JSONException e) {
            return null;
        }
        return object;
    }
}
