// Stand-in for Play Billing's (older) product details (Play Billing, not rebuilt).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    /**
     * Makes its own JSON, with the id as title and empty description and prices; Play Billing
     * parses the store's JSON.
     */
    SkuDetails(String sku, String type) {
        try {
            json = new JSONObject().put("productId", sku).put("type", type).put("title", sku)
                    .put("description", "").put("price", "").put("price_currency_code", "");
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    public String getOriginalJson() {
        return json.toString();
    }

    @Override
    public String toString() {
        return "SkuDetails: " + json;
    }
}
