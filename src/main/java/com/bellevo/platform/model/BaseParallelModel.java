/*
 * Builds and signs the form parameters that its subclasses send to the server. A subclass starts
 * from commonParameters or commonParametersWithoutDeviceId, which return a key-sorted TreeMap
 * holding gameId and plat. It then adds its own fields and calls request, which adds a sign entry
 * computed over every other entry plus the manifest secret key, and posts the map. A failed
 * manifest lookup is only logged: the entry is left out, or the getter returns null or -1, and
 * nothing is thrown.
 */
package com.bellevo.platform.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.lib.security.DigestUtil;
import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.net.ParallelNetwork;
import com.bellevo.platform.utils.CommonUtils;
import com.bellevo.platform.utils.Device;
import com.bellevo.platform.utils.ManifestUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

public class BaseParallelModel {
    public interface Exceptional {
        String MATRIX_CHANNEL_ZUANSHI = "zuanshi";
        String SDK_TYPE_CHANGYOU_CN = "changyouCN";
    }

    private static final String PLAT = "android";

    /**
     * Call this only once every field is in params, because sign covers just the entries present
     * at this moment. params is changed in place, so the caller's map holds sign afterwards. A
     * null secret key from getSecretKey is appended by StringBuilder as the text "null".
     */
    protected static void request(Context context, String url, Map<String, String> params, ParallelCallback<JSONObject> callback) {
        params.put("sign", generateSign(params, getSecretKey(context)));
        ParallelNetwork.post(url, params, callback);
    }

    /**
     * Concatenates each key and value with no separator, in the map's iteration order, appends the
     * secret key, and returns the SHA-256 hex of that text. With the sorted map from
     * commonParameters, {plat=android, gameId=12} and secret k give the input
     * "gameId12platandroidk". A map with another iteration order gives another sign for the same
     * entries.
     */
    protected static String generateSign(Map<String, String> params, String secretKey) {
        StringBuilder builder = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            builder.append(entry.getKey());
            builder.append(entry.getValue());
        }
        builder.append(secretKey);
        return DigestUtil.sha256Hex(builder.toString());
    }

    protected static Map<String, String> commonParametersWithoutDeviceId(Context context) {
        // Ordering by String::compareTo puts the sign input in key order, whatever order the
        // subclasses insert in.
        Map<String, String> params = new TreeMap<>(String::compareTo);
        try {
            params.put("gameId", ManifestUtils.getGameId(context) + "");
        } catch (PackageManager.NameNotFoundException e) {
            ParallelLog.e("未在 AndroidManifest.xml 中配置 PG_GAME_ID");
        }
        params.put("plat", PLAT);
        return params;
    }

    /**
     * Same as commonParametersWithoutDeviceId plus devId, so the keys iterate as devId, gameId,
     * plat.
     */
    protected static Map<String, String> commonParameters(Context context) {
        Map<String, String> params = new TreeMap<>(String::compareTo);
        try {
            params.put("gameId", ManifestUtils.getGameId(context) + "");
        } catch (PackageManager.NameNotFoundException e) {
            ParallelLog.e("未在 AndroidManifest.xml 中配置 PG_GAME_ID");
        }
        params.put("devId", getDevId(context));
        params.put("plat", PLAT);
        return params;
    }

    /**
     * Returns null when the key is not configured.
     */
    protected static String getSecretKey(Context context) {
        String secretKey = null;
        try {
            secretKey = ManifestUtils.getSecretKey(context);
        } catch (PackageManager.NameNotFoundException e) {
            ParallelLog.e("未在 AndroidManifest.xml 中配置 " + " PG_SECRET_KEY");
        }
        return secretKey;
    }

    /**
     * Returns -1 when the game id is not configured.
     */
    protected static int getGameId(Context context) {
        int gameId = -1;
        try {
            gameId = ManifestUtils.getGameId(context);
        } catch (PackageManager.NameNotFoundException e) {
            ParallelLog.e("未在 AndroidManifest.xml 中配置 PG_GAME_ID");
        }
        return gameId;
    }

    /**
     * Returns null when the channel is not configured.
     */
    protected static String getMatrixChannel(Context context) {
        String matrixChannel = null;
        try {
            matrixChannel = ManifestUtils.getMatrixChannel(context);
        } catch (PackageManager.NameNotFoundException e) {
            ParallelLog.e("未在 AndroidManifest.xml 中配置 " + " PG_MATRIX_CHANNEL");
        }
        return matrixChannel;
    }

    /**
     * Uses the id from CommonUtils.readDevId unless it is null or empty, and only then falls back
     * to Device.getDevId.
     */
    public static String getDevId(Context context) {
        String devId = CommonUtils.readDevId(context);
        if (!TextUtils.isEmpty(devId)) return devId;
        return Device.getDevId(context);
    }
}
