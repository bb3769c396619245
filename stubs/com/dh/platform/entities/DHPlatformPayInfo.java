// Stand-in for the DH SDK's pay request (outside code that cannot be had). The field names are
// the keys of the pay JSON the game side sends (IDHPlatformUnion.pay(activity, String, cb)).
package com.dh.platform.entities;

public class DHPlatformPayInfo {
    public String areaId;
    public String currency;
    public String memo;
    public String price;
    public String proId;
    public String proName;
    public String proNum;
    public String rate;
    public String roleId;
    public String uid;
    public String sdkClientOrder;

    public String getMemo() {
        return memo;
    }

    public String getSdkClientOrder() {
        return sdkClientOrder;
    }
}
