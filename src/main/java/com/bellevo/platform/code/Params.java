/*
 * Shared constants: key names for parameters and payloads, integer codes for track targets, log
 * levels and event names, plus a small lookup of SDK names that must show an agreement.
 */
package com.bellevo.platform.code;

import java.util.ArrayList;
import java.util.List;

/**
 * The constants are read through the interface, so nothing here needs an instance.
 */
@SuppressWarnings("unused")
public interface Params {
    String SDK_CHANNEL = "sdkChannel";
    String PARALLEL_DEVICE_ID = "parallelDeviceId";
    String IS_AAB = "isAab";

    /**
     * Flag values meant to be OR-ed together; shift binds tighter than bitwise OR, so each
     * expression is a shifted term OR-ed with the rest.
     */
    interface TrackType {
        /**
         * MDATA is 0, so OR-ing it into a mask adds no bits.
         */
        int MDATA = 0;
        int DEFAULT = 1;
        int FIREBASE = 1 << 1;
        int FACEBOOK = 1 << 2;
        int APPSFLYER = 1 << 3;
        /**
         * ADJUST and MIGU are qualified by TrackType because they are declared further down. ALL
         * works out to 0|2|4|8|9|10 = 15, which also turns on DEFAULT's bit 1 through ADJUST.
         */
        int ALL = MDATA | FIREBASE | FACEBOOK | APPSFLYER | TrackType.ADJUST | TrackType.MIGU;
        /**
         * Parsed as (1 << 3) | 1, which is 9.
         */
        int ADJUST = 1 << 3 | 1;
        /**
         * Parsed as 2 | 8, which is 10.
         */
        int MIGU = 1 << 1 | 1 << 3;
    }

    interface LogLevel {
        int ERROR = 0;
        int NORMAL = 1;
    }

    /**
     * Key names for gift-code requests.
     */
    interface Gift {
        String CDKEY = "cdkey";
        String SDK_TYPE = "sdkType";
        String ROLE_ID = "roleId";
        String SERVER_ID = "serverId";
        String MATRIX_CHANNEL = "matrixChannel";
    }

    interface Role {
        String CREATE_TIME = "createTime";
    }

    interface Extend {
        String PLUGIN_ID = "pluginId";
        String METHOD_NAME = "methodName";
    }

    interface LogEvent {
        String CREATE_ROLE = "Create_role";
        String LEVEL_UP = "Level_up";
        String TUTORIAL_COMPLETION = "Tutorial_completion";
        String PURCHASE = "Purchase";
        String FIRST_PURCHASE = "First_purchase";
        String CHAPER_1 = "Chaper_1";
        String NEWBEE = "Newbee";
        String WELL_PLAYED = "Well_played";
        String OLD_BIRD = "Old_bird";
        String MONTHLY_CARD = "Monthly_card";
        String GACHA_10 = "Gacha_10";

    }

    /**
     * 强制使用隐私协议/用户协议的SDK
     */
    class MandatoryAgreementSdk {
        /**
         * Holds the names of SDKs that must show the agreement; it is filled once in the static
         * block, so adding an SDK means adding it there.
         */
        static List<String> MANDATORY_SDKS = new ArrayList<>(1);
        static String BILI = "bili";

        static {
            MANDATORY_SDKS.add(BILI);
        }

        /**
         * Exact, case-sensitive match, so "bili" returns true and "Bili" or null returns false.
         */
        public static boolean showAgreement(String sdkName) {
            return MANDATORY_SDKS.contains(sdkName);
        }
    }
}
