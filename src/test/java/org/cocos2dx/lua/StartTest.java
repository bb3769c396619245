/*
 * Robolectric tests of the app's start: after LeaperHost.launch the SDK reports the dianhun
 * channel with a filled-in config, commands that channel does not offer bring no reply through the
 * Lua bridge, and the splash screen shows its image on a white layout before starting AppActivity
 * and finishing.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.bellevo.sdk.ParallelLuaSdk;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.example.LeaperHost;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsAndAnswersLuaCallsThatNeedNoServer() throws Exception {
        LeaperHost.launch();

        assertEquals("dianhun", ParallelLuaSdk.getSdkType());
        JSONObject config = new JSONObject(ParallelLuaSdk.sdkConfig());
        // optString gives "" for a missing key, so an absent parallelDeviceId fails this check the
        // same way an empty one does.
        assertFalse(config.optString("parallelDeviceId").isEmpty());
        // getString throws JSONException when pkg_name is absent, so a missing key errors the test
        // instead of failing the assertion.
        assertEquals("com.evnonix.leaper", config.getString("pkg_name"));
        assertFalse(config.optString("dev_uuid").isEmpty());
    }

    @Test
    public void commandsTheDianhunChannelDoesNotOfferAnswerNothing() throws Exception {
        Activity game = LeaperHost.launch();
        ParallelLuaSdk.setLuaCallback(1);
        // Takes the count before playing, so the last assertion checks that these commands added
        // nothing, whatever was already received.
        int before = Cocos2dxLuaJavaBridge.received().size();
        for (String command : new String[]{"userCenter", "switchAccount", "showFloatView", "hideFloatView",
                "bindAccountCheck", "deleteAccount", "adReward {}", "showServiceAgreement", "changeLanguage {\"language\":1}"}) {
            LeaperHost.play(game, command);
        }
        // Lets pending work run first, so a reply delivered late would still be counted.
        LeaperHost.settle();
        assertEquals(before, Cocos2dxLuaJavaBridge.received().size());
    }

    @Test
    public void splashShowsItsImageOnItsColourThenStartsTheGame() {
        // Only create() runs, so the activity is neither started nor resumed.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).create();
        ViewGroup root = (ViewGroup) splash.get().findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) root.getChildAt(0);
        assertEquals(1, layout.getChildCount());
        ImageView image = (ImageView) layout.getChildAt(0);
        assertTrue(image.getDrawable() != null);

        // Idling the main looper runs what the splash posted; the assertions above it see the
        // screen before that.
        shadowOf(Looper.getMainLooper()).idle();
        // 0xFFFFFFFF is opaque white as an ARGB int, the form ColorDrawable.getColor returns.
        assertEquals(0xFFFFFFFF, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(View.GONE, image.getVisibility());
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }
}
