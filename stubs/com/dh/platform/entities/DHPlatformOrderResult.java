// Stand-in for the DH SDK's order record / receipt check result (outside code that cannot be had).
package com.dh.platform.entities;

public class DHPlatformOrderResult {
    private int result;
    private String dh_order = "";
    private String proId = "";
    private int price;
    private String currency = "";

    public DHPlatformOrderResult() {
    }

    public DHPlatformOrderResult(String dhOrder, String proId, int price, String currency) {
        this.dh_order = dhOrder;
        this.proId = proId;
        this.price = price;
        this.currency = currency;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDh_order() {
        return dh_order;
    }

    public String getProId() {
        return proId;
    }

    public int getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }
}
