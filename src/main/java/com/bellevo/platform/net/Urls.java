/*
 * Holds the SDK endpoint URLs as interface constants, each made by appending a path to HOST. HOST
 * is computed once, when the interface is first initialized, from ManifestUtils.getHost with the
 * app context from AppContextHolder. Every endpoint below therefore shares that one host for the
 * life of the class.
 */
package com.bellevo.platform.net;

import android.content.pm.PackageManager;

import com.bellevo.platform.utils.AppContextHolder;
import com.bellevo.platform.utils.ManifestUtils;

public interface Urls {
    String DEBUG = "http://10.12.172.202:20159";
    String DEVELOP = "http://10.0.11.219:8080";
    String INTRANET = "https://sdk-dev.sample-platform.example";
    String RELEASE = "https://api-sdk.sample-platform.example";

    /**
     * Evaluated once at interface initialization; changing the value later means reloading the
     * class, not reassigning.
     */
    String HOST = Config.getHost();

    /**
     * 用户协议
     */
    String URL_USER_AGREEMENT = "https://cdn-sdk.sample-platform.example/download/user.html";
    String URL_PRIVACY_AGREEMENT = "https://cdn-sdk.sample-platform.example/download/privacy.html";

    String INIT = HOST + "/api/init";
    String CDKEY_ACTIVE = HOST + "/api/cdkey/active";
    String ACTIVE = HOST + "/api/user/active";
    String CHECK_ACTIVE = HOST + "/api/user/needActive";
    String USER_LOGIN = HOST + "/api/user/login";
    String API_USER_UPDATE_ADULT = HOST + "/api/user/updateadult";
    String API_ORDER_REQUEST_ONE = HOST + "/api/order/reqOne";
    String ORDER_FINISH = HOST + "/api/order/finish";
    String HUAWEI_PAY = HOST + "/oapi/huawei/pay";
    String API_TRACK = HOST + "/api/track";


    class Config {

        // Host from the manifest, falling back to the intranet host.
        private static String getHost() {
            // INTRANET remains the result only when the lookup throws NameNotFoundException; any
            // value ManifestUtils returns, null included, replaces it.
            String host = INTRANET;
            try {
                host = ManifestUtils.getHost(AppContextHolder.getAppContext());
            }catch (PackageManager.NameNotFoundException e) {}
            return host;
        }

    }
}
