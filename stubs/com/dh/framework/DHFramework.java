// Stand-in for the DH SDK's framework core (outside code that cannot be had): its configuration is
// the app's settings, the manifest's <meta-data> entries.
package com.dh.framework;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public final class DHFramework {
    private static final DHFramework INSTANCE = new DHFramework();

    private DHFramework() {
    }

    public static DHFramework getInstance() {
        return INSTANCE;
    }

    /** The DH settings of the app the context belongs to. */
    public Conf getConf(Context context) {
        return new Conf(readMetaData(context));
    }

    /** A copy of the application's manifest meta-data (empty when there is none). */
    public static Bundle readMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                return new Bundle(info.metaData);
            }
        } catch (PackageManager.NameNotFoundException e) {
            android.util.Log.e("DHSDK", "no package info", e);
        }
        return new Bundle();
    }

    /** DH settings, keyed as in the manifest (dh_appId, dh_channelId, GOOGLE_SERVER_CLIENTID, ...). */
    public static final class Conf {
        public final Bundle DATA;

        Conf(Bundle data) {
            DATA = data;
        }
    }
}
