package org.prirotix.device;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Tells which vendor ROM the device runs, from the ROM's own system properties or the build's
 * manufacturer and display id.
 */
public class Rom {

    public static boolean isEmui() {
        return hasProp("ro.build.version.emui");
    }

    public static boolean isMiui() {
        return hasProp("ro.miui.ui.version.name");
    }

    public static boolean isVivo() {
        return hasProp("ro.vivo.os.version");
    }

    public static boolean isOppo() {
        return hasProp("ro.build.version.opporom");
    }

    public static boolean is360() {
        String maker = Build.MANUFACTURER.toUpperCase();
        return maker.contains("QIKU") || maker.contains("360");
    }

    public static boolean isFlyme() {
        return Build.DISPLAY.toUpperCase().contains("FLYME");
    }

    public static boolean isSmartisan() {
        return hasProp("ro.smartisan.version");
    }

    /** True when the system property is set. SystemProperties is not public API, so reflection. */
    private static boolean hasProp(String key) {
        try {
            Class<?> props = Class.forName("android.os.SystemProperties");
            Method get = props.getMethod("get", String.class, String.class);
            return !((String) get.invoke(null, key, "")).isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
