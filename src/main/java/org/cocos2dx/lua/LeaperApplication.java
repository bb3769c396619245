/*
 * Application class that runs each lifecycle callback through the superclass first and then
 * forwards it to the SDK singleton, so the SDK sees the app's create, base-context attach,
 * configuration change and terminate events in the order the platform delivers them.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.res.Configuration;

import com.bellevo.platform.plugin.ParallelApp;
import com.bellevo.platform.sdk.ParallelSdk;

public class LeaperApplication extends ParallelApp {

    @Override
    public void onCreate() {
        super.onCreate();
        ParallelSdk.getInstance().onAppCreate(this);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ParallelSdk.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ParallelSdk.getInstance().onAppConfigurationChanged(newConfig);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ParallelSdk.getInstance().onAppTerminate();
    }
}
