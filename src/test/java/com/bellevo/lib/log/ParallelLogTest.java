/*
 * Robolectric tests of the logging. A marker file in the app's external files directory switches
 * flow logging on when the SDK's onAppCreate runs. The crash log writes an uncaught exception to a
 * crash-*.log file and then passes it on to the default handler that was set before its init.
 */
package com.bellevo.lib.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bellevo.platform.sdk.ParallelSdk;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ParallelLogTest {

    /**
     * Counts every line logged under the tag so far in the test, so repeated calls add to the same
     * count.
     */
    private static long flowLogs(String text) {
        return ShadowLog.getLogsForTag(ParallelLog.DEFAULT_TAG).stream().filter(l -> l.msg.contains(text)).count();
    }

    @Test
    public void theMarkerFileInExternalFilesTurnsFlowLoggingOnAtAppCreate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File marker = new File(app.getExternalFilesDir(null), "parallel_biubiux2_hu&N8jcp.biubiux2");
        assertTrue(marker.createNewFile());
        ParallelSdk.getInstance().onAppCreate(app);
        assertEquals(1, flowLogs("Application:onAppCreate"));

        assertTrue(marker.delete());
        ParallelSdk.getInstance().onAppCreate(app);
        // After the marker is deleted, the second onAppCreate logs no flow line, so the count
        // stays 1.
        assertEquals(1, flowLogs("Application:onAppCreate"));
    }

    private static void crash() throws InterruptedException {
        Thread crashing = new Thread(() -> {
            // The exception is thrown on a thread of its own, and join waits for it, so the
            // uncaught handlers have run before the assertions.
            throw new IllegalStateException("boss fight went wrong");
        });
        crashing.start();
        crashing.join();
    }

    @Test
    public void anUncaughtExceptionIsWrittenToACrashLogThenHandedOn() throws Exception {
        // The handler that was there before (the system's, which ends the process) gets each one.
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before init, so the crash log takes this handler as the one to hand each
        // exception on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        ParallelLog.CrashLog.getInstance().init(RuntimeEnvironment.getApplication());
        crash();

        File[] logs = RuntimeEnvironment.getApplication().getExternalFilesDir(null)
                .listFiles((dir, name) -> name.startsWith("crash-") && name.endsWith(".log"));
        assertEquals(1, logs.length);
        String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("App Version[versionName = 1.0"));
        assertTrue(text.contains("IllegalStateException: boss fight went wrong"));
        assertEquals(1, handedOn.size());

        // A second crash in the same second finds its log file's name taken.
        crash();
        // Only the hand-on is checked for the second crash: it still reaches the earlier handler.
        assertEquals(2, handedOn.size());
    }
}
