// Stand-in for the DH SDK's store product entry (outside code that cannot be had).
package com.dh.platform.entities;

public class DHSKUS {
    public String productId;
    public String productName;
    public String productPrice;
    public String productCurrency;
    public String productTitle;
    public String productDescription;
    public String originalData;
}
