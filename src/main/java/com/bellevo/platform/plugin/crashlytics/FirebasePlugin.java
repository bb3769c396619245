/*
 * Declares crash-reporting calls that toggle collection, attach custom keys and a user id, log
 * messages and record exceptions.
 */
package com.bellevo.platform.plugin.crashlytics;

public interface FirebasePlugin {

    void setCrashlyticsCollectionEnabled(boolean enabled);

    void setCustomKey(String key, Object val);

    void setUserUid(String uid);

    void log(String msg);

    void recordException(Throwable throwable);

}
