package com.android.billingclient.api;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;

/**
 * Test-only: the one way a test makes Play Billing deliver a paid purchase. After {@link #next()},
 * the next launched billing flow adds a purchased item (the flow's product and profile id) to the
 * client's owned purchases and reports it to the client's listener; later flows answer unpaid again.
 */
public final class PaidPurchase {
    private static int count;

    private PaidPurchase() {
    }

    /** The next launchBillingFlow delivers a paid purchase; returns its purchase token. */
    public static String next() {
        String token = "paid-token-" + (++count);
        BillingClient.purchaseScreen = (client, activity, params) -> {
            BillingClient.purchaseScreen = BillingClient.UNPAID;
            try {
                JSONObject json = new JSONObject().put("orderId", "GPA." + token).put("productId", params.productId())
                        .put("purchaseToken", token).put("purchaseState", 0)
                        .put("obfuscatedProfileId", params.obfuscatedProfileId);
                Purchase purchase = new Purchase(json.toString(), "sig");
                synchronized (client.owned) {
                    client.owned.add(purchase);
                }
                new Handler(Looper.getMainLooper()).post(() -> client.listener.onPurchasesUpdated(
                        BillingClient.result(BillingClient.BillingResponseCode.OK, ""), List.of(purchase)));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
        return token;
    }

    /** Billing answers unpaid again. */
    public static void reset() {
        BillingClient.purchaseScreen = BillingClient.UNPAID;
    }
}
