/*
 * Calls Device's static methods through reflection by name and argument count, as the native side
 * would, against an AppActivity set up fresh for each test after the class's static fields are
 * reset. Results pass through Cocos2dxGLSurfaceView.queued(), the log, shared preferences named
 * obb_patch_file and the system services Robolectric shadows. offUiThread runs a call on a second
 * thread while pumping the main looper for it, and awaitFlag polls the preferences the OBB unzip
 * writes from its worker. MediaStoreProvider imitates the media store so inserted images reach
 * content observers as they would on a device.
 */
package org.prirotix.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lua.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSensor;

/** The engine's device bridge, called as the native side calls it. */
@RunWith(RobolectricTestRunner.class)
public class DeviceTest {

    /** Plays Android's media store: keeps inserted images newest first and notifies observers. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Newest first, since insert adds at index 0; query returns rows in this order.
         */
        private final List<ContentValues> images = new ArrayList<>();

        /**
         * Returning true tells the system the provider loaded.
         */
        @Override public boolean onCreate() { return true; }

        @Override public Uri insert(Uri uri, ContentValues values) {
            images.add(0, values);
            // ContentObservers on this uri only hear of an insert through this call.
            getContext().getContentResolver().notifyChange(uri, null);
            // The uri ends in the new count, so the third insert gives .../3 even though that
            // image sits at index 0.
            return Uri.withAppendedPath(uri, String.valueOf(images.size()));
        }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // A caller must name its columns: a null projection fails on projection.length once an
            // image exists.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues image : images) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns that were never inserted come back null; selection, arguments and
                    // sort order are ignored.
                    row[i] = image.get(projection[i]);
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /**
     * Kept so a test can pause or recreate the activity.
     */
    private ActivityController<AppActivity> controller;
    private Activity activity;

    @Before
    public void startGameActivity() throws Exception {
        // Device keeps static state and only the first activity; start each test as a fresh process.
        Device.release();
        for (String name : new String[] {"mScreenShotListenManager", "isHasScreenShotListener"}) {
            Field field = Device.class.getDeclaredField(name);
            field.setAccessible(true);
            // A primitive boolean field cannot take null through Field.set, which would throw
            // IllegalArgumentException, so it gets false.
            field.set(null, field.getType() == boolean.class ? false : null);
        }
        // 5 is the value the OBB test restores for a new start, so checkObbFile begins as on a
        // fresh launch.
        field(Device.class, "obb_state").set(null, 5);
        // A new executor each time, because a test can shut the worker down and a shut executor
        // rejects new tasks.
        field(Device.class, "unzipObbThread").set(null, Executors.newSingleThreadExecutor());
        // setup() runs create, start and resume, so the activity begins resumed.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static Field field(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** Calls one of Device's static methods the way the native side does. */
    private static Object call(String name, Object... args) throws Exception {
        // Matches on name and parameter count only; getDeclaredMethods has no set order, so two
        // overloads with the same count would be picked arbitrarily.
        for (Method method : Device.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                // Static methods take a null receiver; primitive results come back boxed, so
                // assertEquals(3, call(...)) compares two Integers, and exceptions thrown inside
                // arrive wrapped in InvocationTargetException.
                return method.invoke(null, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /** Runs a call that waits for the UI thread on another thread, while this (UI) thread serves it. */
    private static <T> T offUiThread(Callable<T> work) throws Exception {
        FutureTask<T> task = new FutureTask<>(work);
        // The work waits for the UI thread, which is this thread, so calling task.get here at once
        // would block both.
        new Thread(task).start();
        long end = System.currentTimeMillis() + 5000;
        while (!task.isDone() && System.currentTimeMillis() < end) {
            // Runs the main looper's posted tasks, which is how the waiting call gets its answer.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // After 5 s of pumping, get waits one more second and throws TimeoutException if the work
        // still has not finished.
        return task.get(1, TimeUnit.SECONDS);
    }

    private static void awaitFlag(Activity activity, String key, String value) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        // The flag is written from the unzip worker, so this loop sleeps without pumping the
        // looper.
        while (!value.equals(activity.getSharedPreferences("obb_patch_file", Context.MODE_PRIVATE).getString(key, null))
                && System.currentTimeMillis() < end) {
            Thread.sleep(5);
        }
        // Repeated after the timeout so a failure reports the value actually stored.
        assertEquals(value, activity.getSharedPreferences("obb_patch_file", Context.MODE_PRIVATE).getString(key, null));
    }

    private void addImage(String path) {
        ContentValues image = new ContentValues();
        image.put(MediaStore.Images.ImageColumns.DATA, path);
        // DATE_ADDED is in seconds, hence the division of milliseconds by 1000.
        image.put(MediaStore.Images.ImageColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
        // Delivers the observer callbacks the insert posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newScreenshotWhileResumedIsQueuedForTheGlThreadAndNoneAfterPause() {
        // Registering under MediaStore.AUTHORITY routes EXTERNAL_CONTENT_URI to
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        String shot = "/storage/emulated/0/Pictures/Screenshots/Screenshot_20240101-120000.png";
        // Counts are compared with this starting value, since queued() keeps earlier tests'
        // entries.
        int before = Cocos2dxGLSurfaceView.queued();

        addImage(shot);
        assertEquals(before + 1, Cocos2dxGLSurfaceView.queued());
        assertTrue(ShadowLog.getLogsForTag("msg").stream().anyMatch(item -> item.msg.endsWith(shot)));

        // An image outside the Screenshots folder queues nothing more.
        addImage("/storage/emulated/0/DCIM/Camera/IMG_20240101_120100.jpg");
        assertEquals(before + 1, Cocos2dxGLSurfaceView.queued());

        // Once paused, even a screenshot path queues nothing.
        controller.pause();
        addImage("/storage/emulated/0/Pictures/Screenshots/Screenshot_20240101-120200.png");
        assertEquals(before + 1, Cocos2dxGLSurfaceView.queued());
    }

    @Test
    public void checkObbFileReportsAMissingPatchThenUnzipsItIntoTheFilesDir() throws Exception {
        // The patch path doubles as the preference key the worker writes its result under.
        String patch = (String) call("getObbFilename");

        // 3 returns straight away; the worker records fileNotFound afterwards.
        assertEquals(3, call("checkObbFile")); // OBB_UNZIP_FIRSTTIME
        awaitFlag(activity, patch, "fileNotFound");

        new File(patch).getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(patch))) {
            zip.putNextEntry(new ZipEntry("res/config.json"));
            zip.write("{\"patch\":2}".getBytes(StandardCharsets.UTF_8));
        }
        // A missing patch counts as SUCCESS in this process; the next start (state back to its
        // initial OBB_UNZIPPING) retries and unzips it.
        Field state = Device.class.getDeclaredField("obb_state");
        state.setAccessible(true);
        // After the missing patch the state reads 0, the value checkObbFile returns at the end
        // once unzipping has succeeded.
        assertEquals(0, state.get(null));
        state.set(null, 5);
        // While the state is 5 the call answers 5 and the worker unzips; res/config.json lands
        // under getFilesDir with the same relative path.
        assertEquals(5, call("checkObbFile"));
        awaitFlag(activity, patch, "true");
        assertEquals("{\"patch\":2}", new String(Files.readAllBytes(
                new File(activity.getFilesDir(), "res/config.json").toPath()), StandardCharsets.UTF_8));
        assertEquals(0, call("checkObbFile"));
    }

    @Test
    public void checkObbFileAnswersSuccessOnceTheWorkerHasShutDownAfterUnzipping() throws Exception {
        String patch = (String) call("getObbFilename");
        new File(patch).getParentFile().mkdirs();
        // An empty archive is enough for the worker to finish unzipping and shut down.
        new ZipOutputStream(new FileOutputStream(patch)).close();
        // The native side checks again just as the worker shuts its executor down.
        Object[] answer = {null};
        ExecutorService worker = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>()) {
            @Override public void shutdown() {
                super.shutdown();
                if (answer[0] == null) {
                    answer[0] = "asking";
                    try {
                        // Runs on the thread that calls shutdown, at the moment the executor stops
                        // accepting work.
                        answer[0] = Device.checkObbFile();
                    } catch (RuntimeException e) {
                        // Keeping the exception lets the assertion below fail with it instead of
                        // losing it on the worker thread.
                        answer[0] = e;
                    }
                }
            }
        };
        field(Device.class, "unzipObbThread").set(null, worker);
        // Starts the unzip on the replaced worker and answers 3 at once.
        assertEquals(3, Device.checkObbFile());
        assertTrue(worker.awaitTermination(5, TimeUnit.SECONDS));
        // A stored exception, or "asking" left behind, fails this comparison with 0.
        assertEquals(0, answer[0]);
    }

    @Test
    public void clipboardAndNotchQueriesAreServedByTheUiThread() throws Exception {
        // Copying runs on the test thread, which is the UI thread; reading the clipboard and the
        // notch queries go through offUiThread.
        assertTrue(Device.copyStringToClipboard("invite code 7Q2X"));
        assertEquals("invite code 7Q2X", offUiThread(Device::pasteStringFromClipboard));
        assertFalse(offUiThread(Device::hasNotchScreen));
        // The Robolectric screen has no cutout, so all four insets are zero.
        assertEquals("0,0,0,0", offUiThread(Device::getSafeInsets));
    }

    @Test
    public void insetsAreServedAfterTheGameActivityIsRecreated() throws Exception {
        // Recreating destroys the activity and builds a new one, while Device keeps only the first
        // activity it was given.
        controller.recreate();
        assertEquals("0,0,0,0", offUiThread(Device::getSafeInsets));
    }

    @Test
    public void deviceFactsComeFromTheSystem() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi answers 1, mobile 2 and no active network 0.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, call("getNetworkStatus"));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(2, call("getNetworkStatus"));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, call("getNetworkStatus"));

        // Sent sticky so the battery intent can be read back without a receiver; with a scale of
        // 100 the level of 57 reads as 57.
        activity.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 57).putExtra(BatteryManager.EXTRA_SCALE, 100));
        assertEquals(57, call("getBatteryLevel"));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        assertEquals("9774d56d682e549c", call("getDeviceId"));
        // Six lowercase hex pairs separated by colons.
        assertTrue(((String) call("getMacAddress")).matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));

        assertTrue(Device.getStatusBarHeight() > 0);
        assertTrue(Device.getTotalMemorySize() > 0);
    }

    @Test
    public void motionEventsReachTheGlThreadNoMoreOftenThanTheInterval() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_GYROSCOPE,
                Sensor.TYPE_GRAVITY, Sensor.TYPE_LINEAR_ACCELERATION};
        for (int type : types) {
            // Each of the five types gets a sensor, so initMotion finds every one.
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        call("initMotion");
        assertEquals(true, call("getIsMotionAvailable"));
        // With an interval of 60.0, three events sent back to back queue only one.
        call("setMotionInterval", 60.0);
        call("startMotion");
        int before = Cocos2dxGLSurfaceView.queued();

        Sensor gravity = sensors.getDefaultSensor(Sensor.TYPE_GRAVITY);
        for (int i = 0; i < 3; i++) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(gravity, new float[] {0f, 0f, 9.81f}).build());
        }
        assertEquals(before + 1, Cocos2dxGLSurfaceView.queued());

        call("stopMotion");
        // Stopped, even a zero interval queues nothing, because the event has no listener to
        // reach.
        call("setMotionInterval", 0.0);
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(gravity, new float[] {0f, 0f, 9.81f}).build());
        assertEquals(before + 1, Cocos2dxGLSurfaceView.queued());
    }

    @Test
    public void yawIsZeroUntilTheReferenceIsSetEvenWhenTheAzimuthReadsZero() throws Exception {
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        // Puts mInitYaw back to Float.MAX_VALUE so a reference left by an earlier test cannot
        // decide the result.
        field(Motion.class, "mInitYaw").set(null, Float.MAX_VALUE);
        call("initMotion");
        call("setMotionInterval", 0.0);
        call("startMotion");
        // Lying flat, facing magnetic north: the azimuth is exactly 0.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[] {0f, 0f, 9.81f}).build());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), new float[] {0f, 30f, -40f}).build());
        call("stopMotion");
        // eulorValues belongs to Device's mMotion instance; index 0 holds the yaw.
        float[] euler = (float[]) field(Motion.class, "eulorValues").get(field(Device.class, "mMotion").get(null));
        assertEquals(0f, euler[0], 1e-6f);
    }
}
