// Stand-in for the DH SDK's local order store (outside code that cannot be had): the orders the DH
// server created on this device, kept in SharedPreferences by DH order id.
package com.dh.platform.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.platform.entities.DHTransData;
import com.google.gson.Gson;

public final class TransDataStore {
    private final SharedPreferences prefs;

    private TransDataStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("dh_trans_data", Context.MODE_PRIVATE);
    }

    /** A view of the store of the context's application. */
    public static TransDataStore getInstance(Context context) {
        return new TransDataStore(context);
    }

    public void putTransData(DHTransData data) {
        prefs.edit().putString(data.dhorder, new Gson().toJson(data)).apply();
    }

    /** The stored order, or null when none has this id. */
    public DHTransData getTransData(String dhOrder) {
        String json = dhOrder == null ? null : prefs.getString(dhOrder, null);
        return json == null ? null : new Gson().fromJson(json, DHTransData.class);
    }
}
