/*
 * Plays the game's Lua command lines through LeaperHost against a local ParallelServer and checks
 * the events Lua receives, the dialogs shown and what the server recorded. Each test starts a
 * fresh server and game activity, and init and login come first where a user is needed. play
 * records the bridge's event count, runs the lines, settles the asynchronous work and returns only
 * the events that arrived meanwhile. Server fields such as openFuncs, needActivation and
 * latestVersion are set before the calls they shape.
 */
package org.bellevo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.PaidPurchase;
import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.utils.ResourceHelper;
import com.bellevo.platform.widget.ParallelLoadingDialog;
import com.bellevo.server.ParallelServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.example.LeaperHost;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The platform-server jobs as the game's Lua side calls them, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParallelLuaSdkServerTest {

    /**
     * INIT and PAY are whole Lua command lines: a command name, a space, then its JSON.
     */
    static final String INIT = "init {\"channel\":\"google\",\"version\":\"1.0.0\"}";
    static final String PAY = "pay {\"channel\":\"google\",\"serverId\":\"12\",\"roleId\":\"34\","
            + "\"productId\":\"leaper_gems_60\",\"productName\":\"60 Gems\",\"buyNum\":1,\"extensionInfo\":\"x\"}";

    ParallelServer server;
    Activity game;

    /** A fresh server on the manifest's port (Urls.HOST is fixed). */
    public static ParallelServer startServer() throws Exception {
        ParallelServer server = new ParallelServer();
        server.start(ParallelServer.DEFAULT_PORT);
        return server;
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        game = LeaperHost.launch();
        // The Lua callback id under which the events read by play are delivered.
        ParallelLuaSdk.setLuaCallback(1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Plays the lines as the Lua side (none: only settles) and returns the events Lua received meanwhile. */
    List<JSONObject> play(String... lines) throws Exception {
        // Only events received after this index are returned, so events from earlier calls don't
        // count.
        int from = Cocos2dxLuaJavaBridge.received().size();
        for (String line : lines) {
            LeaperHost.play(game, line);
            LeaperHost.settle();
        }
        // With no lines, play only settles, which lets the answers to dialog clicks arrive.
        if (lines.length == 0) {
            LeaperHost.settle();
        }
        List<JSONObject> events = new ArrayList<>();
        List<String> received = Cocos2dxLuaJavaBridge.received();
        for (String json : received.subList(from, received.size())) {
            events.add(new JSONObject(json));
        }
        return events;
    }

    static void assertEvent(List<JSONObject> events, String cmd, int eventType) {
        // Exactly one event is expected, and the event list serves as the failure message so that
        // any extra events show up.
        assertEquals(events.toString(), 1, events.size());
        assertEquals(cmd, events.get(0).optString("cmd"));
        assertEquals(events.toString(), eventType, events.get(0).optInt("eventType"));
    }

    /** Init and Google login; returns the user JSON of the 1000 event. */
    JSONObject initAndLogin() throws Exception {
        assertEvent(play(INIT), "init", 10000);
        List<JSONObject> login = play("login", "google leaper@example.com");
        assertEvent(login, "login", 1000);
        // The login event's msg is the user, as a JSON string.
        return new JSONObject(login.get(0).getString("msg"));
    }

    static View view(Dialog dialog, String name) {
        return dialog.findViewById(ResourceHelper.getViewId(name));
    }

    @Test
    public void initGivesTheServersOpenFuncsAndAFailureStatusGives10001WithAToast() throws Exception {
        server.openFuncs.clear();
        server.openFuncs.addAll(Arrays.asList("giftExchange", "bindAccount"));
        // The init answer lists the open functions in the server's order, as a JSON array string.
        assertEvent(play(INIT), "init", 10000);
        assertEquals("[\"giftExchange\",\"bindAccount\"]", ParallelLuaSdk.getSdkSupportFunctions());

        // Without a channel the server answers with a failure: event 10001, whose msg is also
        // shown as a toast.
        List<JSONObject> failed = play("init {\"version\":\"1.0.0\"}");
        assertEvent(failed, "init", 10001);
        assertEquals("missing parameter:channel", failed.get(0).getString("msg"));
        assertEquals("missing parameter:channel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUpdateUrlShowsTheForceUpdateDialogAndNoInitEvent() throws Exception {
        server.latestVersion = "1.2.0";
        server.updateUrl = "http://127.0.0.1/leaper.apk";
        // With a newer version and an update URL set, init sends no event; a loading dialog was
        // shown, and the latest dialog is the force-update one, with only its right button
        // visible.
        assertTrue(play(INIT).isEmpty());

        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ParallelLoadingDialog));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, view(dialog, "parallel_dialog_normal_tv_left").getVisibility());
        view(dialog, "parallel_dialog_normal_tv_right").performClick();
        Intent browser = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.updateUrl, browser.getDataString());
    }

    @Test
    public void loginGivesTheServersIdsAndACancelledSignInGives1001() throws Exception {
        assertEvent(play(INIT), "init", 10000);
        assertEvent(play("login", "google cancel"), "login", 1001);

        List<JSONObject> login = play("login", "google leaper@example.com");
        assertEvent(login, "login", 1000);
        JSONObject user = new JSONObject(login.get(0).getString("msg"));
        assertEquals(server.openIdOf(user.getString("uid")), user.getString("openId"));
        assertEquals("dianhun", user.getString("sdkType"));
    }

    @Test
    public void aUserThatNeedsActivationEntersACodeInTheActivationDialog() throws Exception {
        // After a first login, marking that uid makes the next login wait in the activation
        // dialog, with no event.
        server.needActivation.add(initAndLogin().getString("uid"));
        assertTrue(play("login", "google leaper@example.com").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView code = (TextView) view(dialog, "parallel_tv_active_code");

        code.setText("NOT-A-CODE");
        view(dialog, "parallel_btn_active").performClick();
        List<JSONObject> bad = play();
        assertEvent(bad, "login", 1001);
        assertEquals("Activation failed", bad.get(0).getString("msg"));
        assertEquals("Activation failed", ShadowToast.getTextOfLatestToast());
        // A refused code keeps the dialog open for another try.
        assertTrue(dialog.isShowing());

        // The padded code is accepted, so the surrounding spaces don't count against it; success
        // gives 1000 and closes the dialog.
        code.setText(" ACT-2024-0001 ");
        view(dialog, "parallel_btn_active").performClick();
        assertEvent(play(), "login", 1000);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void payHandsTheServersOrderToTheChannelAndAPaidPurchaseFinishesIt() throws Exception {
        String uid = initAndLogin().getString("uid");
        // Debug logging makes the SDK log the order it hands to proxyPay; it is turned off in
        // finally.
        ParallelLog.setDebug(true);
        try {
            // With no PaidPurchase.next() armed, the first pay ends with 2002.
            assertEvent(play(PAY), "pay", 2002);
            // A second order requested before the first one's answer came back.
            LeaperHost.play(game, PAY.replace("60", "300"));
            play(PAY);
        } finally {
            ParallelLog.setDebug(false);
        }
        // What the SDK handed to PlatformImpl.proxyPay, from its flow log (long lines come in parts).
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ParallelLog.DEFAULT_TAG)) {
            log.append(item.msg);
        }
        String marker = "before call plugin proxyPay:";
        List<JSONObject> handed = new ArrayList<>();
        // JSONTokener reads only the first JSON value after each marker and ignores the text after
        // it; searching from at + 1 moves on to the next marker.
        for (int at = log.indexOf(marker); at >= 0; at = log.indexOf(marker, at + 1)) {
            handed.add((JSONObject) new JSONTokener(log.substring(at + marker.length())).nextValue());
        }
        // Three hand-offs are expected: the first PAY, the 300-gem order and the second PAY.
        assertEquals(3, handed.size());
        for (JSONObject each : handed) {
            assertEquals(each.getString("sdkProdId"), each.getJSONObject("parallelOrder").getString("productId"));
        }
        JSONObject order = handed.get(0);
        assertEquals("leaper_gems_60", order.getJSONObject("parallelOrder").getString("productId"));
        String orderId = new JSONObject(order.getString("memo")).getString("orderId");
        // The order id inside the memo must match the top-level orderId, and the server must not
        // yet count that order as finished.
        assertEquals(orderId, order.getString("orderId"));
        assertFalse(server.orderFinished(orderId));

        // Arms one paid purchase for the next pay; reset in finally clears it even if an assertion
        // fails.
        PaidPurchase.next();
        try {
            List<JSONObject> paid = play(PAY);
            assertEvent(paid, "pay", 2001);
            // The msg of the 2001 event is the order id, which the server now counts as finished.
            assertTrue(server.orderFinished(paid.get(0).getString("msg")));
            List<String> tracked = ShadowLog.getLogsForTag("DHAnalysis").stream().map(item -> item.msg)
                    .filter(msg -> msg.startsWith("trackEvent sdk_pay")).toList();
            assertEquals(1, tracked.size());
            // Exactly one sdk_pay track is logged, and its orderId starts with the uid followed by
            // _0.99_1_.
            assertTrue(tracked.get(0), tracked.get(0).contains("orderId=" + uid + "_0.99_1_"));
        } finally {
            PaidPurchase.reset();
        }
    }

    @Test
    public void giftExchangeShowsTheLocalRefusalTheSuccessRowAndTheServersMessages() throws Exception {
        initAndLogin();
        assertTrue(play("giftExchange {\"serverId\":\"12\",\"roleId\":\"34\"}").isEmpty());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView code = (TextView) view(dialog, "parallel_dialog_gift_exchange_et_exchange_code");
        TextView result = (TextView) view(dialog, "parallel_dialog_gift_exchange_tv_exchange_result");
        List<String> shown = new ArrayList<>();
        // In order: " ab " gets the local refusal message, the first WELCOME succeeds, its reuse
        // is refused, and NOPE is unknown; play() after each click lets the answer fill the result
        // row.
        for (String entered : new String[] {" ab ", "WELCOME", "WELCOME", "NOPE"}) {
            code.setText(entered);
            view(dialog, "parallel_dialog_gift_exchange_btn_exchange_gift").performClick();
            play();
            shown.add(result.getText().toString());
        }
        assertEquals(Arrays.asList("Please enter a valid gift code", "Exchange succeeded",
                "gift code already used", "gift code not found"), shown);
    }

    @Test
    public void enterAndLogEventOneAreSignedTracksTheServerAccepts() throws Exception {
        String openId = initAndLogin().getString("openId");
        // enter and a logEvent with trackType 1 both reach the server, which records them as
        // ENTER_GAME and LEVEL_UP.
        play("enter", "logEvent {\"eventName\":\"LEVEL_UP\",\"trackType\":\"1\",\"params\":{\"level\":\"5\"}}");
        JSONObject enter = server.lastTracked("ENTER_GAME");
        JSONObject levelUp = server.lastTracked("LEVEL_UP");
        assertEquals(openId, enter.getJSONObject("properties").getString("#sdkOpenid"));
        // Both tracks carry the same device id, and the properties of the enter track hold the
        // user's openId.
        assertEquals(enter.opt("#sdkdeviceid"), levelUp.opt("#sdkdeviceid"));
    }
}
