/*
 * Exercises the dianhun channel through the PlatformProxy singleton, and through ParallelLuaSdk
 * commands for the Lua paths. Each check reads either the callbacks collected in Heard or the log
 * lines of the DH SDK tags. Init and Google sign-in must run first, through initAndSignIn, for
 * login, pay, logout and bind to have a user. The main looper is idled after each channel call so
 * that the answers posted there arrive before the assertions.
 */
package com.bellevo.platform.plugin.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.PaidPurchase;
import com.bellevo.platform.callback.ParallelBindAccountCallback;
import com.bellevo.platform.callback.ParallelExitCallback;
import com.bellevo.platform.callback.ParallelInitCallback;
import com.bellevo.platform.callback.ParallelLoginCallback;
import com.bellevo.platform.callback.ParallelLogoutCallback;
import com.bellevo.platform.callback.ParallelPayCallback;
import com.bellevo.platform.entity.ParallelRoleInfo;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.plugin.PlatformProxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bellevo.sdk.ParallelLuaSdk;
import org.cocos2dx.lua.example.GoogleUser;
import org.cocos2dx.lua.example.LeaperHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The dianhun channel's jobs, called through PlatformProxy as ParallelSdk calls it, or from Lua. */
@RunWith(RobolectricTestRunner.class)
public class PlatformImplTest {

    /**
     * The proxy is a process-wide singleton, so its state can carry from one test to the next;
     * only the game activity is fresh, because launch() runs before each test.
     */
    private final PlatformProxy proxy = PlatformProxy.getInstance();
    private final Heard heard = new Heard();
    private Activity game;

    @Before
    public void launch() {
        game = LeaperHost.launch();
    }

    /**
     * Runs what is queued on the main looper; the tests call it after channel calls so that the
     * answers posted there reach heard before anything is checked.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Messages logged under the tag (at the priority, or any when -1) that contain the text. */
    private static List<String> logs(String tag, int priority, String text) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // A priority of -1 matches any level, and the text test is a substring match, so a
            // short text can match more than one line.
            if ((priority < 0 || item.type == priority) && item.msg.contains(text)) {
                found.add(item.msg);
            }
        }
        return found;
    }

    /**
     * Each step idles before the next, so the init answer lands before login starts and
     * GoogleUser.answer gives the chosen account while the login waits for it.
     */
    private void initAndSignIn(String account) {
        proxy.init(game, "google", "1.0.0", heard);
        idle();
        proxy.login(game, heard);
        idle();
        GoogleUser.answer(game, account);
        idle();
    }

    @Test
    public void initThenGoogleSignInGivesTheDianhunUser() throws Exception {
        initAndSignIn("player@example.com");
        assertEquals(Arrays.asList("init ok", "login ok"), heard.events);

        ParallelUser user = heard.user;
        assertFalse(user.getUid().isEmpty());
        // For this channel the openId equals the uid, and the login type is 6, with a Google
        // logintype in the openKey JSON.
        assertEquals(user.getUid(), user.getOpenId());
        assertEquals("dianhun", user.getSdkType());
        assertEquals(6, user.getLoginType());
        JSONObject openKey = new JSONObject(user.getOpenKey());
        assertEquals("LoginType_Google", openKey.getString("logintype"));
        assertFalse(openKey.getString("token").isEmpty());
        assertFalse(openKey.getString("sign").isEmpty());
        assertFalse(openKey.getString("timestamp").isEmpty());

        // The DH settings (manifest ints) and the account the channel login gave.
        JSONObject config = proxy.sdkConfig(game);
        assertEquals("1", config.getString("channelId"));
        assertEquals("1", config.getString("mainchannel"));
        assertEquals("1", config.getString("secochannel"));
        assertEquals(user.getUid(), config.getString("account_id"));
        assertEquals("player@example.com", config.getString("account_name"));
    }

    @Test
    public void aPaidPurchaseReportsTheOrderIdOfItsOwnMemo() throws Exception {
        initAndSignIn("player@example.com");
        // The memo is itself a JSON string, and the orderId inside it is what the success callback
        // reports.
        JSONObject order = new JSONObject().put("sdkProdId", "leaper_gems_60").put("price", "0.99").put("proNum", "1")
                .put("uid", heard.user.getUid()).put("memo", new JSONObject().put("orderId", "order-1").toString());
        try {
            // next() comes before each pay so that both purchases succeed; reset() in finally
            // keeps that state out of later tests even if a pay throws.
            PaidPurchase.next();
            proxy.proxyPay(game, order, heard);
            LeaperHost.settle();
            // With an empty memo there is no order id to read, so the success carries an empty
            // tradeNo and is recorded as "paid ".
            order.put("memo", "");
            PaidPurchase.next();
            proxy.proxyPay(game, order, heard);
            LeaperHost.settle();
        } finally {
            PaidPurchase.reset();
        }
        assertEquals(Arrays.asList("init ok", "login ok", "paid order-1", "paid "), heard.events);
    }

    @Test
    public void logoutExitAndBindAnswerAsTheGoogleChannelDoes() {
        initAndSignIn("player@example.com");
        // Drops the init and login events so that only this test's answers are compared.
        heard.events.clear();

        proxy.logout(game, heard);
        idle();
        // The listener is set before exit, and the expected order shows onGameExit running before
        // the listener.
        proxy.setExitListener(() -> heard.events.add("exit listener"));
        proxy.exit(game, heard);
        // The Google plug-in offers no account link: the channel answers the bind with a failure.
        proxy.bindAccount(game, heard.user, heard);
        idle();
        assertEquals(Arrays.asList("logout ok", "exit", "exit listener", "bind failed 1"), heard.events);
    }

    @Test
    public void roleDataReachesSetGameUserInfoAndEnteringQueriesPurchases() {
        ParallelRoleInfo role = new ParallelRoleInfo();
        role.setAreaId("12");
        role.setRoleId("34");
        role.setRoleName("Leaper");
        role.setLevel("5");
        String[] types = {"CREATE_ROLE", "LEVEL_UP", "LOGIN_GAME", "EXIT_GAME"};
        // type runs from 1 to 4, and types[type - 1] names the setGameUserInfo kind that each
        // value is logged as; only type 3, LOGIN_GAME, also logs a purchase query.
        for (int type = 1; type <= 4; type++) {
            // Counting before the call makes the later comparison about this call alone: queries +
            // 1 for type 3, unchanged for 1, 2 and 4.
            int queries = logs("DHLogger", -1, "SDK_CLIENT_QUERY_PURCHASES").size();
            proxy.setRoleData(game, type, role);
            List<String> sent = logs("DHSDK", Log.DEBUG, "setGameUserInfo " + types[type - 1] + " ");
            assertEquals(1, sent.size());
            String map = sent.get(0);
            // roleBalance is expected as "0" although the role never sets a balance.
            assertTrue(map, map.contains("\"areaId\":\"12\"") && map.contains("\"roleId\":\"34\"")
                    && map.contains("\"roleName\":\"Leaper\"") && map.contains("\"roleLevel\":\"5\"")
                    && map.contains("\"roleBalance\":\"0\""));
            assertEquals(type == 3 ? queries + 1 : queries, logs("DHLogger", -1, "SDK_CLIENT_QUERY_PURCHASES").size());
        }
    }

    @Test
    public void luaOpensDhScreensByKey() {
        // The call with an empty role_id leaves no showFaqs line, so only the first is expected,
        // carrying role_id 3400000012 as the channel derives it from "12_34".
        ParallelLuaSdk.commandFunction("contactCustomerService", "{\"role_id\":\"12_34\"}");
        ParallelLuaSdk.commandFunction("contactCustomerService", "{\"role_id\":\"\"}");
        ParallelLuaSdk.commandFunction("showUserAgreement", "");
        ParallelLuaSdk.commandFunction("showPrivacyAgreement", "");
        ParallelLuaSdk.commandFunction("showChildrenPrivacy", "");
        ParallelLuaSdk.commandFunction("channelExtend",
                "{\"pluginId\":\"dianhun\",\"methodName\":\"serviceCenter\",\"areaId\":\"12\",\"roleId\":\"34\",\"serverId\":\"7\"}");
        // A pluginId other than dianhun logs no exec line, so only four screens are expected: the
        // three agreement keys and the dianhun serviceCenter.
        ParallelLuaSdk.commandFunction("channelExtend", "{\"pluginId\":\"other\",\"methodName\":\"serviceCenter\"}");
        idle();

        assertEquals(Arrays.asList("showFaqs {role_id=3400000012}"), logs("DHSDK", -1, "showFaqs"));
        List<String> screens = logs("DHSDK", -1, "exec ");
        assertEquals(4, screens.size());
        assertTrue(screens.get(0).contains("\"event_type\":\"showPolicyDialogByKey\",\"event_key\":\"dh_user_server\""));
        assertTrue(screens.get(1).contains("\"event_key\":\"dh_user_private\""));
        assertTrue(screens.get(2).contains("\"event_key\":\"dh_child_private\""));
        // The extra fields are nested as a JSON string inside the exec JSON, which is why their
        // quotes appear escaped.
        assertTrue(screens.get(3), screens.get(3).contains("\"event_type\":\"showWebviewByKey\",\"event_key\":\"serviceCenter\"")
                && screens.get(3).contains("areaId\\\":\\\"12\\\",\\\"roleId\\\":\\\"34\\\",\\\"serverId\\\":\\\"7"));
    }

    @Test
    public void luaEventsAndProcessLogsReachDhTrackers() {
        ParallelLuaSdk.commandFunction("logEvent", "{\"eventName\":\"Gacha_10\",\"trackType\":\"2\",\"params\":{\"n\":\"10\"}}");
        ParallelLuaSdk.commandFunction("logEvent", "{\"eventName\":\"Purchase\",\"trackType\":\"9\",\"params\":{}}");
        // loggerLevel 1 is logged at DEBUG and 0 at ERROR, both with the same [401] prefix and
        // with the data wrapped as a log field.
        ParallelLuaSdk.commandFunction("logProcess", "{\"eventName\":\"load\",\"loggerLevel\":1,\"data\":\"step\"}");
        ParallelLuaSdk.commandFunction("logProcess", "{\"eventName\":\"load\",\"loggerLevel\":0,\"data\":\"broken\"}");
        idle();

        // "9" sends the Adjust token of the event for this package (the default table).
        assertEquals(Arrays.asList("trackEvent Gacha_10 {n=10}", "trackEvent pc8ljx {}"), logs("DHAnalysis", -1, "trackEvent"));
        assertEquals(Arrays.asList("load [401] {\"log\":\"step\"}"), logs("DHLogger", Log.DEBUG, "load"));
        assertEquals(Arrays.asList("load [401] {\"log\":\"broken\"}"), logs("DHLogger", Log.ERROR, "load"));
    }

    /** What the channel answered, in order. */
    private static final class Heard implements ParallelInitCallback, ParallelLoginCallback, ParallelLogoutCallback,
            ParallelExitCallback, ParallelBindAccountCallback, ParallelPayCallback {
        /**
         * Each callback appends one line, with failure codes appended, so the tests compare whole
         * answer sequences as text.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set only by a login success and null until then, so the tests read it only after
         * initAndSignIn.
         */
        ParallelUser user;

        @Override public void onParallelInitSuccess() {
            events.add("init ok");
        }

        @Override public void onParallelInitFailed(int code, String message) {
            events.add("init failed " + code);
        }

        @Override public void onParallelLoginSuccess(ParallelUser parallelUser) {
            user = parallelUser;
            events.add("login ok");
        }

        @Override public void onParallelLoginFailed(int code, String message) {
            events.add("login failed " + code);
        }

        @Override public void onParallelLogoutSuccess() {
            events.add("logout ok");
        }

        @Override public void onParallelLogoutFailed(int code, String message) {
            events.add("logout failed " + code);
        }

        @Override public void onGameExit() {
            events.add("exit");
        }

        @Override public void onParallelBindSuccess(ParallelUser bound) {
            events.add("bind ok");
        }

        @Override public void onParallelBindFailed(int code, String msg) {
            events.add("bind failed " + code);
        }

        @Override public void onParallelPaySuccess(String tradeNo) {
            events.add("paid " + tradeNo);
        }

        @Override public void onParallelPayFailed(int code, String message) {
            events.add("pay failed " + code);
        }

        @Override public void onParallelPayCanceled() {
            events.add("pay cancelled");
        }
    }
}
