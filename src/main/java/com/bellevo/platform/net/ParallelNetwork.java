/*
 * Posts form parameters to a URL and reports the JSON result through a ParallelCallback. Each
 * request gets a game-language header taken from the device's default locale.
 * ParallelSdkJsonRequest does the response parsing; this class only adds the header and hands the
 * request to Network.post.
 */
package com.bellevo.platform.net;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.lib.net.Network;

import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class ParallelNetwork {

    private ParallelNetwork() {}

    public static final String ZH_CN = "zh_CN";

    public static void post(String url, Map<String, String> params, ParallelCallback<JSONObject> callback) {
        ParallelSdkJsonRequest jsonRequest = new ParallelSdkJsonRequest(url, callback);
        String language = getCurrentLanguage();
        ParallelLog.d("current language", language);
        jsonRequest.addHeader("game-language", language);
        Network.post(params, jsonRequest);
    }

    /**
     * Any language code starting with zh maps to zh_CN and any starting with en maps to en; every
     * other language passes through as its bare code, for example fr stays fr.
     */
    private static String getCurrentLanguage() {
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        if (language.startsWith("zh")) {
            language = ZH_CN;
        }else if (language.startsWith("en")) {
            language = Locale.ENGLISH.getLanguage();
        }
        return language;
    }

}
