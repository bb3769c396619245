/*
 * Enqueues MTRTask traces for several hosts and checks, from the "trace appid=" lines logged under
 * DHTrace, which ones actually ran. A host is only traced once DH init has loaded a trace-host
 * config from DHSDKCfg.traceHosts. Each host's number in that config decides whether the host is
 * traced and whether a repeat is refused. The tasks run on their own thread, so the test polls the
 * log before comparing.
 */
package com.dh.traceping.tools.task;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.dh.DHSDKHelper;
import com.dh.framework.manager.CacheManager;
import com.dh.platform.DHSDKCfg;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MTRTaskTest {

    private static final String TRACE_HOSTS = DHSDKCfg.traceHosts;

    @After
    public void noConfig() {
        // Clears the cached mtrTrack value and restores the trace-host config so that neither
        // carries into other tests.
        CacheManager.putString("mtrTrack", null);
        DHSDKCfg.traceHosts = TRACE_HOSTS;
    }

    /** The traces started so far, as the trace tool logged them. */
    private static List<String> traces() {
        List<String> started = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DHTrace")) {
            if (item.msg.startsWith("trace appid=")) {
                started.add(item.msg);
            }
        }
        return started;
    }

    /** Waits until the trace of the host has started (the task runs on its own thread). */
    private static void awaitTrace(String host) throws InterruptedException {
        // Polls up to 250 times at 20 ms, about 5 s in all, and returns quietly on timeout,
        // leaving the final assertion to report a missing trace.
        for (int i = 0; i < 250 && traces().stream().noneMatch(t -> t.endsWith("host=" + host)); i++) {
            Thread.sleep(20);
        }
    }

    @Test
    public void onlyHostsTheServerConfigAllowsAreTracedAndAnIntervalRefusesARepeat() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheManager.putString("mtrTrack", null);
        new MTRTask(activity, "127.0.0.1").enqueue();
        // The config comes from DH's server at DH init.
        DHSDKCfg.traceHosts = "{\"127.0.0.1\":0,\"127.0.0.2\":-1,\"127.0.0.3\":600}";
        DHSDKHelper.getInstance().init(activity, (request, result, data) -> { });
        // Per the config, .2 (-1) and .4 (absent) give no trace, .3 (600) is traced once with its
        // repeat refused, and .1 (0) is traced.
        new MTRTask(activity, "127.0.0.2").enqueue();
        new MTRTask(activity, "127.0.0.4").enqueue();
        new MTRTask(activity, "127.0.0.3").enqueue();
        new MTRTask(activity, "127.0.0.3").enqueue();
        awaitTrace("127.0.0.3");
        new MTRTask(activity, "127.0.0.1").enqueue();
        awaitTrace("127.0.0.1");
        // Gives any late, unexpected trace time to be logged before the list is compared.
        Thread.sleep(200);

        // The app id is the manifest's dh_appId.
        List<String> expected = new ArrayList<>();
        expected.add("trace appid=10001 areaid= uid= host=127.0.0.3");
        expected.add("trace appid=10001 areaid= uid= host=127.0.0.1");
        assertEquals(expected, traces());
    }
}
