// Stand-in for the DH SDK's order (transaction) record (outside code that cannot be had).
package com.dh.platform.entities;

import com.google.gson.Gson;

public class DHTransData {
    /** DH server region (dh_mode). */
    public int region;
    /** DH server order id. */
    public String dhorder;
    public boolean isSDKOrder;
    public String currency;
    private String gameid;
    private String proid;
    private String pronum;
    private String userid;
    private String price;
    private String channel;
    private String memo;
    private String sdkmemo;
    private String sdkClientOrder;
    private String oriPayInfo;

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getProid() {
        return proid;
    }

    public void setProid(String proid) {
        this.proid = proid;
    }

    public void setPronum(String pronum) {
        this.pronum = pronum;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    /** The store's receipt for this order. */
    public void setSdkmemo(String sdkmemo) {
        this.sdkmemo = sdkmemo;
    }

    public String getSdkmemo() {
        return sdkmemo;
    }

    public String getSdkClientOrder() {
        return sdkClientOrder;
    }

    public void setSdkClientOrder(String sdkClientOrder) {
        this.sdkClientOrder = sdkClientOrder;
    }

    public String getOriPayInfo() {
        return oriPayInfo;
    }

    public void setOriPayInfo(String oriPayInfo) {
        this.oriPayInfo = oriPayInfo;
    }

    /** The order record the channel keeps (order id, product, price in whole units, currency). */
    public DHPlatformOrderResult getOrderInfo() {
        int amount = 0;
        try {
            amount = (int) Math.round(Double.parseDouble(price));
        } catch (Exception ignored) {
            // no readable price: 0
        }
        return new DHPlatformOrderResult(dhorder, proid, amount, currency);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
