package org.cocos2dx.lua.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bellevo.server.ParallelServer;
import com.dh.DHSDKHelper;
import com.dh.callback.IDHSDKCallback;
import com.dh.platform.IDHPlatformUnion;
import com.dh.traceping.tools.task.MTRTask;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bellevo.sdk.ParallelLuaSdk;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.lua.SplashActivity;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The example: does the host's part. Android (played by Robolectric) launches the app, the splash
 * screen and then the game activity; this class then plays the Lua side, reading a commands file a
 * line at a time and printing what comes back. A line is a Lua command with its JSON params
 * ("login", "pay {...}"), a static call of ParallelLuaSdk ("getSdkType"), or one of the host's
 * own: "google ACCOUNT" or "google cancel" answers the Google sign-in screen as the user would, and
 * "querySkus ID ...", "review" and "trace HOST" make the plug-in calls that nothing in the game makes.
 * The platform server stand-in is started on the port of the manifest's PG_HOST.
 */
public class LeaperHost {

    static final int LUA_FUNCTION = 1;
    static final Set<String> STAND_INS = new HashSet<>(Arrays.asList("DHSDK", "DHAnalysis", "DHLogger",
            "DHTrace", "PlayReview", "PlayBilling", "FirebaseCrashlytics", "KTPlay"));
    /** Names the commands file; a system property, since Robolectric runs Run in a class loader of its own. */
    static final String COMMANDS = "leaper.commands";

    public static void main(String[] args) throws Exception {
        if (args.length > 0) {
            System.setProperty(COMMANDS, args[0]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        ParallelServer server = new ParallelServer();
        server.start(ParallelServer.DEFAULT_PORT);
        Result result;
        try {
            result = new JUnitCore().run(Run.class);
        } finally {
            server.stop();
        }
        result.getFailures().forEach(f -> System.out.println("failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the app under Robolectric, the Android of this example. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            Activity game = launch();
            ParallelLuaSdk.setLuaCallback(LUA_FUNCTION);
            for (String line : Files.readAllLines(Paths.get(System.getProperty(COMMANDS, "examples/commands.txt")), StandardCharsets.UTF_8)) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                int logged = ShadowLog.getLogs().size();
                LeaperHost.play(game, line);
                settle();
                printStandIns(logged);
            }
        }
    }

    /** Prints what the stand-ins of the DH SDK and Google's services logged since the given count. */
    static void printStandIns(int from) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(Math.min(from, logs.size()), logs.size())) {
            if (STAND_INS.contains(item.tag)) {
                System.out.println("  " + item.tag + ": " + item.msg);
            }
        }
    }

    /** Starts the launcher as Android would and follows it to the game activity. */
    public static Activity launch() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        System.out.println("splash finished: " + splash.get().isFinishing());
        return Robolectric.buildActivity(AppActivity.class, next).setup().get();
    }

    public static void play(Activity game, String line) throws Exception {
        int space = line.indexOf(' ');
        String name = space < 0 ? line : line.substring(0, space);
        String params = space < 0 ? "" : line.substring(space + 1).trim();
        if (name.equals("google")) {
            GoogleUser.answer(game, params);
            return;
        }
        if (playPlugin(game, name, params)) {
            return;
        }
        Method call = staticCall(name);
        if (call != null) {
            Object value = call.invoke(null);
            if (call.getReturnType() != void.class) {
                System.out.println("= " + value);
            }
            return;
        }
        ParallelLuaSdk.commandFunction(name, params);
    }

    /**
     * The host's own calls that nothing in the game makes: the Google plug-in's product query
     * ("querySkus ID ...") and in-app review ("review"), and the DH trace task ("trace HOST").
     */
    private static boolean playPlugin(Activity game, String name, String params) {
        IDHPlatformUnion plugin = DHSDKHelper.getInstance().getPlatform();
        IDHSDKCallback print = (type, code, msg) -> System.out.println("plug-in " + type + "/" + code + ": " + msg);
        switch (name) {
            case "querySkus":
                plugin.querySkus(game, new ArrayList<>(Arrays.asList(params.split("\\s+"))), print);
                return true;
            case "review":
                plugin.execExtended(game, "", print);
                return true;
            case "trace":
                new MTRTask(game, params).enqueue();
                return true;
            default:
                return false;
        }
    }

    private static Method staticCall(String name) {
        for (Method method : ParallelLuaSdk.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == 0
                    && Modifier.isStatic(method.getModifiers())) {
                return method;
            }
        }
        return null;
    }

    /** Lets the main looper and the network settle: waits until no new event came for a while. */
    public static void settle() throws InterruptedException {
        int seen = Cocos2dxLuaJavaBridge.received().size();
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 15000;
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - quietSince < 800) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            int now = Cocos2dxLuaJavaBridge.received().size();
            if (now != seen) {
                seen = now;
                quietSince = System.currentTimeMillis();
            }
        }
    }
}
