// Stand-in for Play Billing's product details (Play Billing, not rebuilt).
package com.android.billingclient.api;

public class ProductDetails {
    private final String productId;
    private final String productType;

    /**
     * Details come from an id and a type here; Play Billing builds them by parsing the store's
     * JSON.
     */
    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }

    public String getProductId() {
        return productId;
    }

    /** One-time offer of an in-app product, null for other types. */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails(productId) : null;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId=" + productId + ", type=" + productType + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String productId;

        OneTimePurchaseOfferDetails(String productId) {
            this.productId = productId;
        }

        @Override
        public String toString() {
            return "OneTimePurchaseOfferDetails{productId=" + productId + "}";
        }
    }
}
