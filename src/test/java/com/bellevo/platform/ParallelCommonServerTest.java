/*
 * Robolectric tests of ParallelCommon's server calls against a local server from
 * ParallelLuaSdkServerTest.startServer, with an AppActivity as the calling activity. Callback
 * outcomes are appended to reported as strings. next() runs the main looper until a new entry
 * appears, so each assertion takes the reports in the order they came. The track test checks that
 * events wait in a file while no device id is stored, and that they are then sent before later
 * events.
 */
package com.bellevo.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.platform.callback.ParallelActiveCallback;
import com.bellevo.platform.callback.ParallelLoginCallback;
import com.bellevo.platform.entity.ParallelUser;
import com.bellevo.platform.model.ParallelApiTrackModel;
import com.bellevo.platform.net.ParallelCallback;
import com.bellevo.platform.utils.CommonUtils;
import com.bellevo.platform.utils.ResourceHelper;
import com.bellevo.platform.widget.ParallelActiveDialog;
import com.bellevo.server.ParallelServer;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.bellevo.sdk.ParallelLuaSdkServerTest;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** ParallelCommon's own server calls and the track cache, against the platform server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ParallelCommonServerTest {

    /**
     * Started fresh in setUp for each test and stopped in tearDown.
     */
    ParallelServer server;
    Activity game;
    /**
     * Synchronized because callbacks may add entries from threads other than the one polling it in
     * next().
     */
    final List<String> reported = Collections.synchronizedList(new ArrayList<>());

    /**
     * Each outcome becomes a string such as "failure: user not found", which the tests compare
     * with next().
     */
    final ParallelActiveCallback active = new ParallelActiveCallback() {
        @Override public void onActiveSuccess() {
            reported.add("success");
        }

        @Override public void onActiveFailure(String message) {
            reported.add("failure: " + message);
        }

        @Override public void onNoNeedActive() {
            reported.add("no need");
        }
    };

    @Before
    public void setUp() throws Exception {
        server = ParallelLuaSdkServerTest.startServer();
        game = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        // The updateAdult test turns debug logging on. Switching it off here keeps it from
        // carrying into other tests.
        ParallelLog.setDebug(false);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms give the 10 s limit. Each round first runs what is posted to the
        // main looper, so callbacks posted there can fire.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test when the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** Waits for the next report and returns it. */
    String next() throws InterruptedException {
        // The size is taken before waiting, so index seen is the first new report even if more
        // arrive meanwhile.
        int seen = reported.size();
        await(() -> reported.size() > seen);
        return reported.get(seen);
    }

    void enterActivationCode(String code) throws InterruptedException {
        // The activation dialog appears only after the server has answered, so this waits until it
        // is the latest dialog and showing.
        await(() -> ShadowDialog.getLatestDialog() instanceof ParallelActiveDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(ResourceHelper.getViewId("parallel_tv_active_code"))).setText(code);
        // Clicking activate submits the code typed into the field, and the outcome arrives in
        // reported.
        dialog.findViewById(ResourceHelper.getViewId("parallel_btn_active")).performClick();
    }

    @Test
    public void theLoginAndActivationCallsReportThroughTheActiveCallback() throws Exception {
        // A user the server marks: the dialog activates with the ids the server gave.
        server.needActivation.add("g-1");
        // g-1 is marked, so the login call opens the dialog instead of reporting at once.
        ParallelCommon.notifyServerAfterLogin(game, "g-1", "g-1", "token", "google", "dianhun", active);
        enterActivationCode("ACT-2024-0001");
        assertEquals("success", next());

        // g-2 is not marked yet, so the same call reports no need.
        ParallelCommon.notifyServerAfterLogin(game, "g-2", "g-2", "token", "google", "dianhun", active);
        assertEquals("no need", next());
        server.needActivation.add("g-2");
        // Once g-2 is marked, active opens the dialog directly.
        ParallelCommon.active(game, "g-2", "g-2", "token", "google", "dianhun", active);
        enterActivationCode("ACT-2024-0002");
        assertEquals("success", next());
        // After a successful activation, g-2 no longer needs it.
        ParallelCommon.apiUserNeedActive(game, "g-2", "g-2", "token", "google", "dianhun", active);
        assertEquals("no need", next());
        // g-3 never logged in, so the server answers that the user is not found.
        ParallelCommon.apiUserNeedActive(game, "g-3", "g-3", "token", "google", "dianhun", active);
        assertEquals("failure: user not found", next());
    }

    @Test
    public void updateAdultReachesItsEndpointAndReportsTheAnswer() throws Exception {
        List<JSONObject> login = new ArrayList<>();
        ParallelCommon.apiUserLogin(game, "g-4", "g-4", "token", "google", "dianhun", new ParallelCallback<JSONObject>() {
            @Override public void onSuccess(JSONObject data) {
                login.add(data);
            }

            @Override public void onStart() {
            }

            @Override public void onError(Exception exception) {
            }

            @Override public void onFailure(int code, String msg) {
            }

            @Override public void onComplete() {
            }
        });
        // The login answer supplies the openId, access_token and uid used below.
        await(() -> !login.isEmpty());
        // Debug on, so updateAdult writes the success and failure log lines checked at the end.
        ParallelLog.setDebug(true);
        // Its arguments go to ParallelUpdateAdultModel by position: openId, openKey, adult, sdkType.
        JSONObject user = login.get(0);
        ParallelLoginCallback adult = new ParallelLoginCallback() {
            @Override public void onParallelLoginSuccess(ParallelUser parallelUser) {
                reported.add("updated " + parallelUser.getUid());
            }

            @Override public void onParallelLoginFailed(int code, String message) {
                reported.add("failed " + code + " " + message);
            }
        };
        ParallelCommon.updateAdult(game, user.getString("openId"), user.getString("access_token"), true, "dianhun", adult);
        assertEquals("updated " + user.getString("uid"), next());
        // An unknown openId makes the server answer 404 with "user not found".
        ParallelCommon.updateAdult(game, "nobody", "token", true, "dianhun", adult);
        assertEquals("failed 404 user not found", next());
        List<String> logs = new ArrayList<>();
        // The list is rebuilt each round because the second log line may not be written yet.
        await(() -> {
            logs.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ParallelLog.DEFAULT_TAG)) {
                if (item.msg.startsWith("更新用户是否成年")) logs.add(item.msg);
            }
            return logs.size() == 2;
        });
        assertTrue(logs.toString(), logs.contains("更新用户是否成年成功：data = {\"uid\":\""
                + user.getString("uid") + "\",\"adult\":true}"));
        assertTrue(logs.toString(), logs.contains("更新用户是否成年失败：errorCode = 404, message = user not found"));
    }

    @Test
    public void recordTrackBuffersEventsUntilADeviceIdIsStoredAndReadAndTrackSendsThem() throws Exception {
        Context context = game.getApplicationContext();
        File trackFile = new File(context.getExternalFilesDir(null), ParallelApiTrackModel.TRACK_FILE_NAME);
        // Deleting the file CommonUtils keeps the device id in leaves no stored id, so recordTrack
        // has to buffer.
        new File(context.getExternalFilesDir(null), CommonUtils.PARALLEL_FILE_NAME).delete();

        ParallelApiTrackModel.recordTrack(context, "CACHED", "dianhun", "1.7", null, "google");
        // With no device id, the event goes into the track file and not to the server.
        await(() -> trackFile.length() > 0);
        assertFalse(server.trackedEvents().contains("CACHED"));

        // readDevId stores a device id again. readAndTrack then deletes the cache file at once,
        // and its events reach the server afterwards.
        CommonUtils.readDevId(context);
        ParallelApiTrackModel.readAndTrack(context);
        assertFalse(trackFile.exists());
        await(() -> server.trackedEvents().contains("CACHED"));

        // A stored device id and no cache file: sent at once.
        ParallelApiTrackModel.recordTrack(context, "DIRECT", "dianhun", "1.7", null, "google");
        await(() -> server.trackedEvents().contains("DIRECT"));
        assertFalse(trackFile.exists());
        // The cached event arrives before the one sent directly, and each arrives once.
        assertEquals(Arrays.asList("CACHED", "DIRECT"), server.trackedEvents());

        // A cache file cut short by an interrupted write is dropped, so events are sent again.
        Files.write(trackFile.toPath(), "{\"events\":[{\"event\":\"LOST".getBytes(StandardCharsets.UTF_8));
        ParallelApiTrackModel.readAndTrack(context);
        ParallelApiTrackModel.recordTrack(context, "AFTER", "dianhun", "1.7", null, "google");
        // AFTER still reaches the server, so the cut-off file did not stop later events.
        await(() -> server.trackedEvents().contains("AFTER"));
    }
}
