/*
 * Robolectric tests that play Lua lines on AppActivity through LeaperHost and check what each one
 * does. The agreement and popup lines start SDK activities: open() checks the started intent and
 * builds that activity from it, so the test can check its title, loaded URL, link handling and
 * close controls. The cutout and asset-delivery lines answer with JSON events, which lastLuaEvent
 * reads back from the Lua bridge's received list.
 */
package com.bellevo.platform.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Insets;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evnonix.leaper.R;

import java.util.List;

import org.bellevo.sdk.ParallelLuaSdk;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.example.LeaperHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Lua calls that open the SDK's screens or answer about the game's window. */
@RunWith(RobolectricTestRunner.class)
public class LuaScreenCallsTest {

    private Activity game;

    @Before
    public void startGame() {
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
        // A Lua callback is set before each test, and the event tests read what arrives on the
        // bridge afterwards.
        ParallelLuaSdk.setLuaCallback(1);
    }

    /** Plays the Lua line on the game and builds the screen it started. */
    private <T extends Activity> T open(String line, Class<T> screen) throws Exception {
        LeaperHost.play(game, line);
        // settle lets the work started by the line finish before the started intent is read.
        LeaperHost.settle();
        Intent intent = shadowOf(game).getNextStartedActivity();
        // Fails when the line started a different activity than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the same intent, so it sees whatever extras the SDK put in it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private JSONObject lastLuaEvent() throws Exception {
        List<String> received = Cocos2dxLuaJavaBridge.received();
        // Only the newest event is parsed, and earlier ones from the same test are ignored.
        return new JSONObject(received.get(received.size() - 1));
    }

    private static String title(Activity screen) {
        return ((TextView) screen.findViewById(R.id.parallel_web_view_tv_title)).getText().toString();
    }

    @Test
    public void agreementsOpenTheWebScreenWhichKeepsPlatformLinksAndCloses() throws Exception {
        ParallelWebViewActivity user = open("showParallelUserAgreement", ParallelWebViewActivity.class);
        assertEquals("User Agreement", title(user));
        WebView web = user.findViewById(R.id.parallel_wv_content);
        assertEquals("https://cdn-sdk.sdk-platform.example/download/user.html", shadowOf(web).getLastLoadedUrl());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false: a link on the platform's own host loads inside the web view.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://www.sdk-platform.example/terms.html"));
        // true: a link to another host is handed to an ACTION_VIEW intent, which is checked next.
        assertTrue(client.shouldOverrideUrlLoading(web, "https://elsewhere.example.org/page"));
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example.org/page", browser.getDataString());
        // A link that no installed app handles leaves the screen as it is.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Still true: the link is consumed even when nothing can open it.
        assertTrue(client.shouldOverrideUrlLoading(web, "mailto:help@example.org"));

        user.onBackPressed();
        assertTrue(user.isFinishing());

        ParallelWebViewActivity privacy = open("showParallelPrivacyAgreement", ParallelWebViewActivity.class);
        assertEquals("Privacy Agreement", title(privacy));
        assertEquals("https://cdn-sdk.sdk-platform.example/download/privacy.html",
                shadowOf((WebView) privacy.findViewById(R.id.parallel_wv_content)).getLastLoadedUrl());
        // The back layout finishes the screen too, like the back key above.
        privacy.findViewById(R.id.parallel_web_view_layout_back).performClick();
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void popupWindowLoadsTheUrlAndItsCloseButtonFinishesIt() throws Exception {
        // The url field of the line's JSON argument is what the popup loads.
        ParallelPopupWindowActivity popup = open("showPopupWindow {\"url\":\"http://127.0.0.1:18080/notice.html\"}",
                ParallelPopupWindowActivity.class);
        WebView web = popup.findViewById(R.id.parallel_wv_popup_window);
        assertEquals("http://127.0.0.1:18080/notice.html", shadowOf(web).getLastLoadedUrl());
        popup.findViewById(R.id.parallel_iv_close).performClick();
        assertTrue(popup.isFinishing());
    }

    @Test
    public void cutoutCallbackSendsTheSafeInsetsWhenTheWindowAppliesThem() throws Exception {
        // The line only starts listening, and the event comes when the insets below are applied.
        LeaperHost.play(game, "getDispalyCutoutCallback");
        LeaperHost.settle();
        // Safe insets of left 30, top 80, right 0 and bottom 20 come back as the msg fields of the
        // same names.
        DisplayCutout cutout = new DisplayCutout(Insets.of(30, 80, 0, 20), null, null, null, null);
        game.getWindow().getDecorView().dispatchApplyWindowInsets(
                new WindowInsets.Builder().setDisplayCutout(cutout).build());

        JSONObject event = lastLuaEvent();
        assertEquals("displayCutout", event.getString("cmd"));
        assertEquals(3001, event.getInt("eventType"));
        JSONObject msg = event.getJSONObject("msg");
        assertEquals(30, msg.getInt("left"));
        assertEquals(80, msg.getInt("top"));
        assertEquals(0, msg.getInt("right"));
        assertEquals(20, msg.getInt("bottom"));
    }

    @Test
    public void assetDeliveryAnswersCompletedOnThisChannel() throws Exception {
        LeaperHost.play(game, "playAssetDelivery");
        LeaperHost.settle();
        JSONObject event = lastLuaEvent();
        assertEquals("playAssetDelivery", event.getString("cmd"));
        // Only cmd and eventType are checked here, not msg.
        assertEquals(604, event.getInt("eventType"));
    }
}
