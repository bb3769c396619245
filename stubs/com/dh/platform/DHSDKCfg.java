// Stand-in for DH's game server as the DH SDK calls it (a game's server, not rebuilt): a plain
// in-process server that computes its answers from its input and keeps its accounts and orders in
// the app's SharedPreferences ("dh_server").
package com.dh.platform;

import android.content.Context;
import android.content.SharedPreferences;

import com.dh.framework.DHFramework;
import com.dh.logsdk.log.Log;
import com.dh.platform.callback.LoginResultCallback;
import com.dh.platform.callback.OrderVerifyCallback;
import com.dh.platform.callback.PayResultCallback;
import com.dh.platform.entities.DHPlatformLoginResult;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHPlatformPayInfo;
import com.dh.platform.entities.DHTransData;
import com.dh.platform.utils.TransDataStore;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class DHSDKCfg {
    private static final long FIRST_ACCOUNT_ID = 10000001L;
    /**
     * The server's trace setting: the hosts the trace task may trace, each with the seconds that
     * must pass between two traces of it (0: every time).
     */
    public static String traceHosts = "{\"127.0.0.1\":60}";

    DHSDKCfg() {
    }

    private static SharedPreferences server(Context context) {
        return context.getApplicationContext().getSharedPreferences("dh_server", Context.MODE_PRIVATE);
    }

    /**
     * Logs a channel account in: the Google id token (base64) must name the account's google id
     * and the app's server client id. Each (channel, google id) gets one DH account id.
     */
    public void channelLogin(Context context, int channelId, String ext, JsonObject params, LoginResultCallback callback) {
        String googleId = text(params, "googleid");
        String tokenB64 = text(params, "googletoken");
        if (googleId.isEmpty() || tokenB64.isEmpty()) {
            callback.onFailed(-1, "missing google account or token");
            return;
        }
        String clientId = DHFramework.getInstance().getConf(context).DATA.getString("GOOGLE_SERVER_CLIENTID", "");
        try {
            JSONObject idToken = new JSONObject(new String(java.util.Base64.getDecoder().decode(tokenB64), StandardCharsets.UTF_8));
            if (!googleId.equals(idToken.optString("sub")) || !clientId.equals(idToken.optString("aud"))) {
                callback.onFailed(-2, "google token does not match");
                return;
            }
        } catch (Exception e) {
            callback.onFailed(-2, "google token unreadable");
            return;
        }
        SharedPreferences prefs = server(context);
        String key = "account:" + channelId + ":" + googleId;
        String accountId = prefs.getString(key, null);
        if (accountId == null) {
            long next = prefs.getLong("next_account", FIRST_ACCOUNT_ID);
            accountId = String.valueOf(next);
            prefs.edit().putString(key, accountId).putLong("next_account", next + 1).commit();
        }
        DHPlatformLoginResult result = new DHPlatformLoginResult();
        result.accountid = accountId;
        result.account = text(params, "googleaccount");
        result.timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String appId = String.valueOf(DHFramework.getInstance().getConf(context).DATA.get("dh_appId"));
        result.token = sha256(accountId + ":" + appId + ":" + result.timestamp);
        result.sign = sha256(accountId + result.token + result.timestamp);
        result.logintype = "LoginType_Google";
        Log.d("dh server channelLogin " + channelId + " -> " + accountId);
        callback.onResult(result);
    }

    /**
     * Creates an order for a product; its id reads "uid_price_channel_seq". The order is kept by
     * the server and in the SDK's local order store.
     */
    public void createOrder(Context context, DHPlatformPayInfo payInfo, PayResultCallback callback) {
        if (payInfo == null || payInfo.proId == null || payInfo.proId.isEmpty()) {
            callback.onFailed(1, "no product id");
            return;
        }
        double price;
        try {
            price = Double.parseDouble(payInfo.price);
        } catch (Exception e) {
            price = -1;
        }
        if (price <= 0) {
            callback.onFailed(2, "invalid price: " + payInfo.price);
            return;
        }
        android.os.Bundle conf = DHFramework.getInstance().getConf(context).DATA;
        SharedPreferences prefs = server(context);
        long seq = prefs.getLong("next_order", 1L);
        int channelId = conf.getInt("dh_channelId");
        DHTransData data = new DHTransData();
        data.dhorder = payInfo.uid + "_" + payInfo.price + "_" + channelId + "_" + seq;
        data.region = conf.getInt("dh_mode");
        data.setGameid(String.valueOf(conf.get("dh_appId")));
        data.setProid(payInfo.proId);
        data.setPronum(payInfo.proNum);
        data.setUserid(payInfo.uid);
        data.setPrice(payInfo.price);
        data.setChannel(String.valueOf(channelId));
        data.currency = payInfo.currency;
        data.setMemo(payInfo.getMemo());
        data.setSdkClientOrder(payInfo.getSdkClientOrder());
        data.setOriPayInfo(new Gson().toJson(payInfo));
        data.isSDKOrder = true;
        prefs.edit().putLong("next_order", seq + 1).putString("order:" + data.dhorder, data.getProid()).commit();
        TransDataStore.getInstance(context).putTransData(data);
        Log.d("dh server createOrder " + data.dhorder);
        callback.onResult(data);
    }

    /**
     * Checks a store receipt (the URL-encoded {"signture","signtureData"} in sdkmemo) against an
     * order the server created: -100 unknown order, -200 already verified, -300 receipt for
     * another product or order, -400 unreadable receipt.
     */
    public void verifyOrder(Context context, DHTransData transData, OrderVerifyCallback callback) {
        SharedPreferences prefs = server(context);
        String order = transData.dhorder;
        String proId = order == null ? null : prefs.getString("order:" + order, null);
        if (proId == null) {
            callback.onFailed(-100, "unknown order " + order);
            return;
        }
        if (prefs.getBoolean("verified:" + order, false)) {
            callback.onFailed(-200, "order already verified " + order);
            return;
        }
        JSONObject receipt;
        try {
            String memo = URLDecoder.decode(transData.getSdkmemo(), "UTF-8");
            receipt = new JSONObject(new JSONObject(memo).getString("signtureData"));
        } catch (Exception e) {
            callback.onFailed(-400, "unreadable receipt");
            return;
        }
        if (!proId.equals(receipt.optString("productId")) || !order.equals(receipt.optString("obfuscatedProfileId"))) {
            callback.onFailed(-300, "receipt does not match order " + order);
            return;
        }
        prefs.edit().putBoolean("verified:" + order, true).commit();
        DHPlatformOrderResult result = transData.getOrderInfo();
        result.setResult(0);
        Log.d("dh server verifyOrder ok " + order);
        callback.onResult(result);
    }

    /** The "mtrTrack" config the server hands out at DH init. */
    public String mtrTrack() {
        return "{\"check\":" + traceHosts + "}";
    }

    private static String text(JsonObject params, String key) {
        JsonElement e = params == null ? null : params.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String sha256(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
