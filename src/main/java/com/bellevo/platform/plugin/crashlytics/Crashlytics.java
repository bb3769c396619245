/*
 * Exposes a FirebasePlugin crash-reporting handle through a single getter.
 */
package com.bellevo.platform.plugin.crashlytics;

public interface Crashlytics {

    FirebasePlugin getFirebaseCrashlytics();
}
