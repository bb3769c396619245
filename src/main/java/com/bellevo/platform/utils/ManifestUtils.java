package com.bellevo.platform.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Reads the game's settings from the application's meta-data in AndroidManifest.xml. A missing
 * key is reported as NameNotFoundException, as for a missing package.
 */
public class ManifestUtils {
    private static final String PG_GAME_ID = "PG_GAME_ID";
    private static final String PG_SECRET_KEY = "PG_SECRET_KEY";
    private static final String PG_MATRIX_CHANNEL = "PG_MATRIX_CHANNEL";
    private static final String PG_HOST = "PG_HOST";

    private ManifestUtils() {
    }

    private static Object metaData(Context context, String key) throws PackageManager.NameNotFoundException {
        ApplicationInfo info = context.getPackageManager()
                .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        Bundle metaData = info.metaData;
        if (metaData == null || metaData.get(key) == null) {
            throw new PackageManager.NameNotFoundException("meta-data " + key + " not found");
        }
        return metaData.get(key);
    }

    public static int getGameId(Context context) throws PackageManager.NameNotFoundException {
        return (Integer) metaData(context, PG_GAME_ID);
    }

    public static String getSecretKey(Context context) throws PackageManager.NameNotFoundException {
        return String.valueOf(metaData(context, PG_SECRET_KEY));
    }

    public static String getMatrixChannel(Context context) throws PackageManager.NameNotFoundException {
        return String.valueOf(metaData(context, PG_MATRIX_CHANNEL));
    }

    /**
     * The platform server's base address, e.g. "http://127.0.0.1:8080", without a trailing "/".
     */
    public static String getHost(Context context) throws PackageManager.NameNotFoundException {
        return String.valueOf(metaData(context, PG_HOST));
    }

    /**
     * The app's own package info; null only if the package cannot be found.
     */
    public static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * An app installed from an app bundle runs from a base apk plus split apks.
     */
    public static boolean isAab(Context context) {
        String[] splits = context.getApplicationInfo().splitSourceDirs;
        return splits != null && splits.length > 0;
    }
}
