/*
 * Drives the Lua command entry point ParallelLuaSdk.commandFunction under Robolectric and checks
 * what comes out. The Firebase commands are checked through the Crashlytics log lines that their
 * JSON values produce. The KtPlay test first creates the game activity and registers a Lua
 * callback, then posts KtPlay statuses and reads the JSON events that Cocos2dxLuaJavaBridge
 * recorded. Both checks compare whole ordered lists, so an extra call or a change in order fails
 * them.
 */
package com.bellevo.platform.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ktplay.open.KTPlay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bellevo.sdk.ParallelLuaSdk;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashlyticsKtPlayTest {

    /**
     * Collects the messages ShadowLog captured under the tag, in logging order; the list is empty
     * when nothing was logged.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The eventType of each event Lua received after the first {@code from}. */
    private static List<Integer> luaEventsSince(int from) throws Exception {
        List<Integer> types = new ArrayList<>();
        List<String> received = Cocos2dxLuaJavaBridge.received();
        // The bridge's list keeps every event since the run began, so from must not exceed its
        // size or subList throws, and each entry must parse as JSON with an int eventType.
        for (String json : received.subList(from, received.size())) {
            types.add(new JSONObject(json).getInt("eventType"));
        }
        return types;
    }

    @Test
    public void firebaseCommandsReachCrashlyticsWithTheirParsedValues() {
        ParallelLuaSdk.commandFunction("firebase_log", "{\"log\":\"boss fight\"}");
        ParallelLuaSdk.commandFunction("firebase_setUserId", "{\"userId\":\"u42\"}");
        ParallelLuaSdk.commandFunction("firebase_setCustomKey", "{\"key\":\"level\",\"value\":7}");
        ParallelLuaSdk.commandFunction("firebase_setCrashlyticsCollectionEnabled", "{\"enable\":true}");
        // A payload without enable is logged as false, as the fifth expected line shows.
        ParallelLuaSdk.commandFunction("firebase_setCrashlyticsCollectionEnabled", "{}");
        ParallelLuaSdk.commandFunction("firebase_recordException", "{\"exception\":\"nil index\"}");

        // The custom value 7 arrives as a JSON number and is logged after its key as level=7.
        assertEquals(Arrays.asList("log: boss fight", "setUserId: u42", "setCustomKey: level=7",
                "setCrashlyticsCollectionEnabled: true", "setCrashlyticsCollectionEnabled: false",
                "recordException: nil index"), logs("FirebaseCrashlytics"));
    }

    @Test
    public void ktplayOpensTheCommunityAndItsEventsReachLua() throws Exception {
        // The game's activity calls registerContext, which hands the KtPlay listener on.
        Robolectric.buildActivity(AppActivity.class).create().get();
        // Set before any status is posted, so the events below are sent while a callback id is
        // registered.
        ParallelLuaSdk.setLuaCallback(9);

        ParallelLuaSdk.commandFunction("ktplay_show", "{}");
        assertTrue(logs("KTPlay").contains("show"));

        // The size is taken before posting so that only the three status events are compared: 501,
        // 502 and 503, in post order.
        int before = Cocos2dxLuaJavaBridge.received().size();
        KTPlay.post(KTPlay.STATUS_NEWS);
        KTPlay.post(KTPlay.STATUS_SOUND_START);
        KTPlay.post(KTPlay.STATUS_SOUND_STOP);
        assertEquals(Arrays.asList(501, 502, 503), luaEventsSince(before));
    }
}
