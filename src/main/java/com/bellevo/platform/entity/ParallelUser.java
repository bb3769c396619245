/*
 * Holds a logged-in user's identifiers, SDK type and login type, and serializes them to JSON. The
 * login type starts as LoginType.UNKNOWN until setLoginType changes it.
 */
package com.bellevo.platform.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class ParallelUser {

    private String uid;
    private String openId;
    private String openKey;
    private String sdkType;
    // 默认为未知登录方式
    private int loginType = LoginType.UNKNOWN;

    /**
     * Builds a fresh object on each call. In org.json, putting a null value removes the key, so
     * unset string fields are left out of the output instead of appearing as null.
     */
    public JSONObject toJsonObject() {
        JSONObject object = new JSONObject();
        try {
            // The keys are non-null literals, so put has nothing here to reject, and the catch
            // below is only there for the checked exception.
            object.put("uid", uid);
            object.put("openId", openId);
            object.put("openKey", openKey);
            object.put("sdkType", sdkType);
            object.put("loginType", loginType);
        } catch (JSONException ignored) {
        }
        return object;
    }

    @Override
    public String toString() {
        return "ParallelUser{" +
                "uid='" + uid + '\'' +
                ", openId='" + openId + '\'' +
                ", openKey='" + openKey + '\'' +
                ", sdkType='" + sdkType + '\'' +
                ", loginType=" + loginType +
                '}';
    }

    /**
     * Serializes a fresh toJsonObject result, so it always reflects the current field values.
     */
    public String toJsonString(){
        return toJsonObject().toString();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public void setOpenKey(String openKey) {
        this.openKey = openKey;
    }

    public String getSdkType() {
        return sdkType;
    }

    public void setSdkType(String sdkType) {
        this.sdkType = sdkType;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    /**
     * Plain sequential codes despite the shift syntax: GUEST 1, EMAIL 2, PHONE 3, FACEBOOK 4,
     * GOOGLE 5, OTHER 6, VK 7, EFUNACCOUNT 8. Because their bits overlap, they are compared for
     * equality rather than combined as flags.
     */
    public interface LoginType {
        int UNKNOWN = 0;
        int GUEST = 1;
        int EMAIL = 1 << 1;
        int PHONE = 1 << 1 | 1;
        int FACEBOOK = 1 << 2;
        int GOOGLE = 1 << 2 | 1;
        int OTHER = 1 << 2 | 1 << 1;
        int VK = 1 << 2 | 1 << 1 | 1;
        int EFUNACCOUNT = 1 << 3;
    }
}
