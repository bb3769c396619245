/*
 * Holds only constants, grouped in three nested interfaces: two sets of string keys and one set of
 * integer event codes; no logic in the shown code uses them.
 */
package org.bellevo.sdk;

public interface LuaBridgeConfig {

    /**
     * String keys; every value except displayCutout also appears with identical text in Function,
     * so a string alone does not tell which group it was taken from.
     */
    public interface Command {
        String INIT = "init";
        String LOGIN = "login";
        String PAY = "pay";
        String DISPLAY_CUTOUT = "displayCutout";
        String EXIT = "exit";
        String DELETE_ACCOUNT = "deleteAccount";
        String BIND_ACCOUNT_CHECK = "bindAccountCheck";
        String BIND_ACCOUNT = "bindAccount";
        String CHANNEL_EXTEND = "channelExtend";
        String AD_REWARD = "adReward";
        String LOGOUT = "logout";
        String KT_PLAY_ON_STATUS_CHANGED = "ktplay_onStatusChanged";
        String PLAY_ASSET_DELIVERY = "playAssetDelivery";
    }

    /**
     * The larger key set; Java string equality is case-sensitive, so a match must copy each value
     * exactly, including the underscore forms such as firebase_log.
     */
    public interface Function {
        String INIT = "init";
        String LOGIN = "login";
        String PAY = "pay";
        String EXIT = "exit";
        String DELETE_ACCOUNT = "deleteAccount";
        String BIND_ACCOUNT_CHECK = "bindAccountCheck";
        String BIND_ACCOUNT = "bindAccount";
        String CHANNEL_EXTEND = "channelExtend";
        String AD_REWARD = "adReward";
        String LOGOUT = "logout";
        String KT_PLAY_ON_STATUS_CHANGED = "ktplay_onStatusChanged";
        String USER_CENTER = "userCenter";
        String SWITCH_ACCOUNT = "switchAccount";
        String HIDE_FLOAT_VIEW = "hideFloatView";
        String SHOW_FLOAT_VIEW = "showFloatView";
        String GIFT_EXCHANGE = "giftExchange";
        String CONTACT_CUSTOMER_SERVICE = "contactCustomerService";
        String FIREBASE_LOG = "firebase_log";
        String CHANGE_LANGUAGE = "changeLanguage";
        String FIREBASE_RECORD_EXCEPTION = "firebase_recordException";
        String FIREBASE_SET_USER_ID = "firebase_setUserId";
        String FIREBASE_SET_CUSTOM_KEY = "firebase_setCustomKey";
        String FIREBASE_SET_CRASHLYTICS_COLLECTION_ENABLED = "firebase_setCrashlyticsCollectionEnabled";
        String SET_ROLE_DATA = "setRoleData";
        String LOG_EVENT = "logEvent";
        String LOG_PROCESS = "logProcess";
        String ENTER = "enter";
        String SHOW_USER_AGREEMENT = "showUserAgreement";
        String SHOW_SERVICE_AGREEMENT = "showServiceAgreement";
        String SHOW_CHILDREN_PRIVACY = "showChildrenPrivacy";
        String SHOW_PRIVACY_AGREEMENT = "showPrivacyAgreement";
        String SHOW_POPUP_WINDOW = "showPopupWindow";
        String KT_PLAY_SHOW = "ktplay_show";
        String PLAY_ASSET_DELIVERY = "playAssetDelivery";
    }

    /**
     * Integer codes, all distinct, grouped by numeric range rather than by declaration order:
     * 401–405 rewarded ad, 501–503 the ktplay entries, 601–607 asset pack status, 1000–1011 login,
     * logout and account deletion, 2001–2011 pay and binding, 3001 the cutout query, 10000–10003
     * init, account and exit.
     */
    public interface EventType{
        int LOGIN_SUCCESS = 1000;
        int LOGIN_FAILURE = 1001;
        int LOGIN_CANCEL = 1002;
        /**
         * These bind-check codes sit among the login entries but belong to the 2000 range, so a
         * new code must be checked against all values, not just its neighbours.
         */
        int BIND_ACCOUNT_CHECK_SUCCESS = 2010;
        int BIND_ACCOUNT_CHECK_FAILED = 2011;
        int DELETE_ACCOUNT_SUCCESS = 1009;
        int DELETE_ACCOUNT_FAILURE = 1010;
        int DELETE_ACCOUNT_CANCEL = 1011;
        int GET_DISPLAY_CUTOUT = 3001;
        int PAY_SUCCESS = 2001;
        int PAY_FAILURE = 2002;
        int PAY_CANCEL = 2003;
        int BIND_ACCOUNT_SUCCESS = 2004;
        int BIND_ACCOUNT_FAILED = 2005;
        /**
         * Logout takes 1006–1008, between login 1000–1002 and deletion 1009–1011; codes 1003–1005
         * are not used here.
         */
        int LOGOUT_SUCCESS = 1006;
        int LOGOUT_FAILURE = 1007;
        int LOGOUT_CANCEL = 1008;
        int ASSET_PACK_STATUS_WAITING_FOR_WIFI = 601;
        int ASSET_PACK_STATUS_DOWNLOADING = 602;
        int ASSET_PACK_STATUS_TRANSFERRING = 603;
        int ASSET_PACK_STATUS_COMPLETED = 604;
        int ASSET_PACK_STATUS_NOT_INSTALLED = 605;
        int ASSET_PACK_STATUS_FAILED = 606;
        int ASSET_PACK_STATUS_CANCELED = 607;
        int KTPLAY_HAS_NEWS = 501;
        int KTPLAY_ON_SOUND_START = 502;
        int KTPLAY_ON_SOUND_STOP = 503;
        int REWARDED_AD_CLOSED = 401;
        int REWARDED_AD_FAILED = 402;
        int REWARDED_AD_LOADED = 403;
        int REWARDED_AD_OPENED = 404;
        int REWARDED_AD_REWARDED = 405;
        /**
         * Init, account and exit codes start at 10000, above every other range.
         */
        int INIT_SUCCESS = 10000;
        int INIT_FAILURE = 10001;
        int ACCOUNT_INVALID = 10002;
        int EXIT_SUCCESS = 10003;
    }
}
