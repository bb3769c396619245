package com.dh.platform.channel.google;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.platform.entities.DHPlatformOrderResult;
import com.google.gson.Gson;

/**
 * The Google channel's stored pay records, one DHPlatformOrderResult per DH order id, kept in
 * SharedPreferences so an order can still be tracked after a restart.
 */
public class DHSPUtils {

    private static final String PREFS_NAME = "dh_google_pay_info";

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();

    private DHSPUtils(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static DHSPUtils getInstance(Context context) {
        return new DHSPUtils(context);
    }

    /** Stores the record under its order id. */
    public void putPayInfo(DHPlatformOrderResult orderInfo) {
        mPrefs.edit().putString(orderInfo.getDh_order(), mGson.toJson(orderInfo)).commit();
    }

    /** Updates only the verification result of the stored record; the order fields stay. */
    public void updatePayInfo(String orderId, DHPlatformOrderResult verifyResult) {
        DHPlatformOrderResult stored = getPayInfo(orderId);
        stored.setResult(verifyResult.getResult());
        mPrefs.edit().putString(orderId, mGson.toJson(stored)).commit();
    }

    /** The stored record, or an empty one when the order is unknown; never null. */
    public DHPlatformOrderResult getPayInfo(String orderId) {
        String json = orderId == null ? null : mPrefs.getString(orderId, null);
        if (json == null) {
            return new DHPlatformOrderResult();
        }
        return mGson.fromJson(json, DHPlatformOrderResult.class);
    }

    public void remove(String orderId) {
        mPrefs.edit().remove(orderId).commit();
    }
}
