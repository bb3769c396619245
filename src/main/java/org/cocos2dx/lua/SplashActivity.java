package org.cocos2dx.lua;

import android.content.Intent;

import com.bellevo.platform.sdk.AbstractParallelSplashActivity;

/**
 * The launcher: shows the parallel_splash_N images on their colours, then starts the game activity.
 */
public class SplashActivity extends AbstractParallelSplashActivity {

    @Override
    protected String[] getSplashBackgroundColor() {
        return new String[]{"#FFFFFF"};
    }

    @Override
    protected void onSplashFinish() {
        startActivity(new Intent(this, AppActivity.class));
    }
}
