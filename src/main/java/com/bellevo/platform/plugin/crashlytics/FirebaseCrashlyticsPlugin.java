/*
 * Forwards each FirebasePlugin call to the FirebaseCrashlytics singleton, fetching it again on
 * every call instead of keeping it in a field.
 */
package com.bellevo.platform.plugin.crashlytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Hands each call on to Firebase Crashlytics. Custom key values are sent as their text.
 */
public class FirebaseCrashlyticsPlugin implements FirebasePlugin {

    @Override
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
    }

    @Override
    public void setCustomKey(String key, Object val) {
        // String.valueOf accepts any value, so a null is sent as the text "null" and the number 42
        // as "42".
        FirebaseCrashlytics.getInstance().setCustomKey(key, String.valueOf(val));
    }

    @Override
    public void setUserUid(String uid) {
        FirebaseCrashlytics.getInstance().setUserId(uid);
    }

    @Override
    public void log(String msg) {
        FirebaseCrashlytics.getInstance().log(msg);
    }

    @Override
    public void recordException(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

}
