// Stand-in for Play Billing's SkuDetailsResponseListener (Play Billing, not rebuilt).
package com.android.billingclient.api;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, java.util.List<SkuDetails> skuDetailsList);
}
