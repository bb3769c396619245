/*
 * Forwards each lifecycle, result, permission, configuration and saved-state callback to the
 * ParallelSdk singleton, each time after calling super. onCreate also registers the activity with
 * the Lua bridge and starts Device before the SDK's onCreate. Device also gets onResume, onPause
 * and release calls, and each of these is made before the matching SDK call.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bellevo.platform.sdk.ParallelSdk;

import org.bellevo.sdk.ParallelLuaSdk;
import org.prirotix.device.Device;

/**
 * The game's activity. It registers itself with the Lua bridge, starts the engine's device bridge,
 * and passes each lifecycle callback to the SDK.
 */
public class AppActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixed order: Lua bridge registration, then Device with this activity, then the SDK with
        // the saved state.
        ParallelLuaSdk.registerContext(this);
        Device.onCreate(this);
        ParallelSdk.getInstance().onCreate(this, savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ParallelSdk.getInstance().onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ParallelSdk.getInstance().onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Device is resumed here and paused in onPause, each time after super and before the SDK.
        Device.onResume();
        ParallelSdk.getInstance().onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Device.onPause();
        ParallelSdk.getInstance().onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ParallelSdk.getInstance().onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // release ends the Device work started in onCreate, and the SDK's onDestroy runs after it.
        Device.release();
        ParallelSdk.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ParallelSdk.getInstance().onNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request and result codes reach the SDK unchanged, so results for activities it started
        // arrive through this activity.
        ParallelSdk.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ParallelSdk.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ParallelSdk.getInstance().onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        ParallelSdk.getInstance().onSaveInstanceState(this, outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ParallelSdk.getInstance().onRestoreInstanceState(this, savedInstanceState);
    }
}
