/*
 * Reports analytics events to Urls.API_TRACK as a signed JSON array, either at once through
 * apiTrack or deferred through recordTrack. apiTrack builds one event object with device, app and
 * screen properties, signs the serialized array plus the secret key, and posts it with gameId and
 * sign headers. recordTrack hands the event to a pool thread. There, TrackBus sends it directly
 * only when no cache file exists and a stored device id is found; otherwise it merges the event
 * into a JSON cache file. readAndTrack later replays that file with the recorded times and deletes
 * it, and TrackBus's class lock keeps writes to the file and the replay from overlapping.
 */
package com.bellevo.platform.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bellevo.lib.log.ParallelLog;
import com.bellevo.lib.net.NetException;
import com.bellevo.lib.net.Network;
import com.bellevo.lib.net.RequestListener;
import com.bellevo.lib.security.DigestUtil;
import com.bellevo.platform.net.ParallelApiTrackRequest;
import com.bellevo.platform.net.Urls;
import com.bellevo.platform.utils.CommonUtils;
import com.bellevo.platform.utils.Device;
import com.bellevo.platform.utils.FileUtils;
import com.bellevo.platform.utils.ManifestUtils;
import com.bellevo.platform.utils.SpUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParallelApiTrackModel extends BaseParallelModel {

    private static final String TAG = "ParallelApiTrack";

    /**
     * Values sent as #event_name; APP_INSTALL is the only one apiTrack treats specially.
     */
    public interface Event {
        String SDK_JUHE_LOGIN = "SDK_JUHE_LOGIN";
        String SDK_JUHE_LOGIN_FINISH = "SDK_JUHE_LOGIN_FINISH";
        String SDK_LOGIN_START = "SDK_LOGIN_START";
        String SDK_LOGIN_FINISH = "SDK_LOGIN_FINISH";
        String APP_LAUNCH = "APP_LAUNCH";
        String APP_INSTALL = "APP_INSTALL";
        String ACTIVE_CODE = "ACTIVE_CODE";
        String ENTER_GAME = "ENTER_GAME";
        String ORDER_REQ = "ORDER_REQ";
        String ORDER_RESP = "ORDER_RESP";
        String ORDER_RESULT = "ORDER_RESULT";
    }

    protected static final String CONTENT_TYPE = "Content-Type";
    protected static final String APPLICATION_JSON = "application/json";

    public static final String OS = "android";
    /**
     * In this class only its size is read, as the starting capacity of the list built in
     * trackEvents.
     */
    private static final List<String> EXCEPTIONAL_EVENTS = new ArrayList<>(7);
    static {
        EXCEPTIONAL_EVENTS.add(Event.APP_INSTALL);
        EXCEPTIONAL_EVENTS.add(Event.APP_LAUNCH);
        EXCEPTIONAL_EVENTS.add("VMS_REQ");
        EXCEPTIONAL_EVENTS.add("VMS_RESP");
        EXCEPTIONAL_EVENTS.add("CDN_DOWN");
        EXCEPTIONAL_EVENTS.add("CDN_FINISH");
        EXCEPTIONAL_EVENTS.add("CDN_BACKUP");
    }

    /**
     * Same as the full overload with no extra properties.
     */
    public static void apiTrack(Context context, String eventName, String sdkType, String sdkVersion, String openId, String sdkDeviceId, String sdkChannel, long trackTime) {
        apiTrack(context, eventName, sdkType, sdkVersion, openId, sdkDeviceId, sdkChannel, trackTime, null);
    }

    /**
     * Posts through Network.post and returns without waiting for the reply. The listener only
     * logs, so a failed send is neither retried nor cached.
     */
    public static void apiTrack(Context context, String eventName, String sdkType, String sdkVersion, String openId, String sdkDeviceId, String sdkChannel, long trackTime, JSONObject extraProps) {

        // APP_INSTALL goes out only while SpUtils still reports a first launch. The mark is set
        // before the request is built, so a send that later fails does not make the next call
        // report it again.
        if (TextUtils.equals(eventName, Event.APP_INSTALL)) {
            if (!SpUtils.isFirstAppLaunch(context)) {
                ParallelLog.flow("非第一次安装，不再上报 APP_INSTALL");
                return;
            }
            SpUtils.setFirstAppLaunch(context);
        }

        JSONObject trackObj = trackObj(context, eventName, sdkType, sdkVersion, openId, sdkDeviceId, sdkChannel, trackTime, extraProps);
        // The body always holds exactly one event.
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(trackObj);
        ParallelLog.flow("ParallelApiTrack" + "trackObj:%s", jsonArray.toString());

        // The sign covers the text of jsonArray.toString() at this point, so the array must not
        // change after this line.
        String sign = apiTrackSign(jsonArray, getSecretKey(context));

        Map<String, String> headers = new HashMap<>(3);
        // If the game id is not in the manifest, the gameId header is left out and the event is
        // still sent.
        try {
            headers.put("gameId", ManifestUtils.getGameId(context) + "");
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        headers.put("sign", sign);
        headers.put(CONTENT_TYPE, APPLICATION_JSON);
        ParallelApiTrackRequest request = new ParallelApiTrackRequest(Urls.API_TRACK, jsonArray,
                new RequestListener<String>() {
                    @Override
                    public void onStart() {
                        ParallelLog.flow(TAG + ":%s:%s", "onStart", eventName);
                    }

                    @Override
                    public void onResponse(String response) {
                        ParallelLog.flow(TAG + ":%s:%s:%s", "onResponse", eventName, response);
                    }

                    @Override
                    public void onError(NetException e) {
                        ParallelLog.flow(TAG + ":%s:%s:%s", "onError", eventName, Log.getStackTraceString(e));
                    }
                });
        request.addHeaders(headers);
        Network.post(request);
    }

    /**
     * A JSONException or a missing game id stops the filling early. Keys put before the failure
     * stay, and the rest are missing; for example, a failed #gameId leaves out #channel,
     * #sdkdeviceid and properties. The half-filled object is still returned and sent.
     */
    private static JSONObject trackObj(Context context, String eventName, String sdkType, String sdkVersion, String openId, String sdkDeviceId, String sdkChannel, long trackTime, JSONObject extraProps) {
        JSONObject json = new JSONObject();
        try {
            String matrixChannel = getMatrixChannel(context);
            json.put("#distinct_id", getDevId(context));
            json.put("#device_id", getDevId(context));
            json.put("#event_name", eventName);
            // A trackTime of zero or less means now. A replayed event whose time was missing reads
            // as 0 and is stamped with the current millis, while a positive recorded time is sent
            // unchanged.
            if (trackTime <= 0) {
                json.put("#time", System.currentTimeMillis());
            } else {
                json.put("#time", trackTime);
            }
            json.put("#gameId", ManifestUtils.getGameId(context));
            // A null matrix channel or sdkDeviceId removes the key instead of sending null, since
            // Android's JSONObject.put drops a mapping whose value is null.
            json.put("#channel", matrixChannel);
            json.put("#sdkdeviceid", sdkDeviceId);
            json.put("properties", propertiesObj(context, sdkType, sdkVersion, openId, sdkChannel, extraProps));
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            ParallelLog.e("trackObj:%s", Log.getStackTraceString(e));
        }
        return json;
    }

    private static JSONObject propertiesObj(Context context, String sdkType, String sdkVersion, String openId, String sdkChannel, JSONObject extraProps) {
        PackageInfo packageInfo = ManifestUtils.packageInfo(context);
        JSONObject props = new JSONObject();
        try {
            props.put("#app_version", packageInfo.versionName);
            props.put("#bundle_id", packageInfo.packageName);
            props.put("#device_model", Build.MODEL);
            props.put("#libSDK", OS);
            props.put("#lib_version", sdkVersion);
            props.put("#manufacturer", Device.BuildInfo.getManufacturer());
            props.put("#network_type", Device.getNetworkType(context));
            props.put("#os", OS);
            props.put("#os_version", Build.VERSION.RELEASE);
            // The screen values come from Resources.getSystem(), that is, the system's display
            // metrics rather than the app's own resources.
            props.put("#screen_height", displayMetrics().heightPixels);
            props.put("#screen_width", displayMetrics().widthPixels);
            props.put("#dpi", displayMetrics().densityDpi);
            props.put("#system_language", Locale.getDefault().getLanguage());

            // These three fields are put before extraProps, so an extra key with the same name
            // replaces them.
            props.put("#sdkType", sdkType);
            props.put("#sdkChannel", sdkChannel);
            props.put("#sdkOpenid", openId);
            // Each extra value is turned into a string by optString, and each key gets a leading #
            // if it lacks one. So {"level":5,"#map":"a"} adds "#level":"5" and "#map":"a", and an
            // extra key sdkType overwrites #sdkType.
            if (extraProps != null) {
                Iterator<String> keys = extraProps.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = extraProps.optString(key);
                    if (!key.startsWith("#")) {
                        key = "#" + key;
                    }
                    props.put(key, value);
                }
            }
        } catch (JSONException e) {
            ParallelLog.e("propertiesObj:%s", Log.getStackTraceString(e));
        }
        return props;
    }

    /**
     * Hashes the serialized array followed directly by the secret key, as SHA-256 hex; e.g.
     * "[{...}]" then the key, with nothing between them.
     */
    protected static String apiTrackSign(JSONArray body, String secretKey) {
        StringBuilder builder = new StringBuilder();
        builder.append(body.toString());
        builder.append(secretKey);
        String signStr = builder.toString();
        return DigestUtil.sha256Hex(signStr);
    }

    private static DisplayMetrics displayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }


    /**
     * Returns at once, and the choice to send or cache is made later on a pool thread. No openId
     * is taken, so events sent this way always carry a null openId.
     */
    public static void recordTrack(Context context, String eventName, String sdkType, String sdkVersion, String sdkDeviceId, String sdkChannel) {
        ParallelLog.flow("recordTrack: %s", eventName);
        // With no waiting queue and at most 8 threads, a call made while 8 tasks are running makes
        // execute throw RejectedExecutionException on the caller's thread, under the pool's
        // default handler.
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                TrackBus.apiTrack(context, eventName, sdkType, sdkVersion, sdkDeviceId, sdkChannel);
            }
        });
    }

    /**
     * Sends each cached event with its recorded time, then deletes the file at once. The sends are
     * asynchronous, so the cache is gone even if they fail. It holds TrackBus's lock, so no event
     * is cached between the read and the delete.
     */
    public static void readAndTrack(Context context) {
        synchronized (TrackBus.class) {
            Track track = trackEvents(context);
            List<TrackEvent> trackEvents = track.mTrackEvents;
            // Returning here skips removeTrackFile, so a file whose events array is empty stays on
            // disk.
            if (trackEvents == null || trackEvents.isEmpty()) return;
            for (TrackEvent trackEvent : trackEvents) {
                ParallelLog.flow("readTracks event: %s", trackEvent);
                // Each replayed event gets its own recorded time but shares the SDK fields stored
                // in the file, which are those of the latest event that add wrote.
                apiTrack(context, trackEvent.event, track.sdkType, track.sdkVersion, null, track.sdkDeviceId, track.sdkChannel, trackEvent.time);
            }
            TrackBus.removeTrackFile(context);
        }
    }

    /**
     * Never returns null. A missing file gives an empty list and null SDK fields. A read or parse
     * error leaves every field not yet filled at its default and deletes the file, so later events
     * are not cached into it.
     */
    private static Track trackEvents(Context context) {
        Track track = new Track();
        track.mTrackEvents = new ArrayList<>(EXCEPTIONAL_EVENTS.size());
        // Same path that trackFileExists and removeTrackFile build.
        File cacheDir = context.getExternalFilesDir(null);
        File file = new File(cacheDir, TRACK_FILE_NAME);
        if (!file.exists()) return track;
        try {
            String jStr = FileUtils.readFileToString(file);
            JSONObject jsonObject;
            if (TextUtils.isEmpty(jStr)) jsonObject = new JSONObject();
            else jsonObject = new JSONObject(jStr);
            // If events is present but empty or not an array, the method returns before the SDK
            // fields are read, so they stay null. If events is absent, the list stays empty and
            // the SDK fields are still read, as "" when missing.
            if (jsonObject.has("events")) {
                JSONArray events = jsonObject.optJSONArray("events");
                if (events == null || events.length() == 0) {
                    return track;
                }
                JSONObject eventJson;
                String event;
                long time;

                int length = events.length();
                for (int i = 0; i < length; i++) {
                    eventJson = events.optJSONObject(i);
                    // A missing name reads as "" and a missing time as 0, which trackObj later
                    // replaces with the current time.
                    event = eventJson.optString("event");
                    time = eventJson.optLong("time");
                    TrackEvent trackEvent = new TrackEvent(event, time);
                    track.mTrackEvents.add(trackEvent);
                }
            }
            track.sdkType = jsonObject.optString("sdkType");
            track.sdkDeviceId = jsonObject.optString("sdkDeviceId");
            track.sdkVersion = jsonObject.optString("sdkVersion");
            track.sdkChannel = jsonObject.optString("sdkChannel");
        } catch (IOException | JSONException e) {
            TrackBus.removeTrackFile(context);
        }
        return track;
    }


    public static final String TRACK_FILE_NAME = "parallel_track";
    /**
     * No core threads and a zero keep-alive, so each thread ends as soon as it has no task. The
     * SynchronousQueue hands each task straight to a thread instead of holding it.
     */
    private static final ThreadPoolExecutor sExecutor = new ThreadPoolExecutor(
            0, 8,
            0L, TimeUnit.MILLISECONDS,
            new SynchronousQueue<Runnable>(),
            runnable -> {
                Thread thread = new Thread(runnable);
                thread.setName("ApiTrackThread");
                return thread;
            });

    /**
     * One cached event: its name and the millis at which TrackBus.add recorded it.
     */
    private static class TrackEvent {
        String event;
        long time;

        public TrackEvent(String event, long time) {
            this.event = event;
            this.time = time;
        }

        @Override
        public String toString() {
            return "TrackEvent{" +
                    "event='" + event + '\'' +
                    ", time=" + time +
                    '}';
        }
    }

    /**
     * Contents of the cache file: the events plus one set of SDK fields shared by all of them.
     */
    private static class Track {
        private List<TrackEvent> mTrackEvents;
        private String sdkType;
        private String sdkDeviceId;
        private String sdkVersion;
        private String sdkChannel;
    }

    /**
     * Its only state is the cache file. Its synchronized methods lock TrackBus.class, the same
     * lock readAndTrack takes.
     */
    private static class TrackBus {
        /**
         * Sends at once, with the current time and a null openId, only when no cache file exists
         * and CommonUtils.readDevIdFromFile gives a non-empty id. Once a file exists, every new
         * event goes into it until readAndTrack deletes it.
         */
        public static synchronized void apiTrack(Context context, String eventName, String sdkType, String sdkVersion, String sdkDeviceId, String sdkChannel) {
            String stored = CommonUtils.readDevIdFromFile(context);
            if (!trackFileExists(context) && !TextUtils.isEmpty(stored)) {
                ParallelApiTrackModel.apiTrack(context, eventName, sdkType, sdkVersion, null, sdkDeviceId, sdkChannel, System.currentTimeMillis());
            } else {
                add(context, eventName, sdkType, sdkVersion, sdkDeviceId, sdkChannel);
            }
        }

        /**
         * Reads, changes and rewrites the whole file; the class lock keeps two concurrent adds
         * from losing each other's event.
         */
        public static synchronized void add(Context context, String eventName, String sdkType, String sdkVersion, String sdkDeviceId, String sdkChannel) {
            File file = CommonUtils.createFile(context, TRACK_FILE_NAME);
            // When the file cannot be created, the event is dropped without a log.
            if (file == null) return;
            try {
                String jStr = FileUtils.readFileToString(file);
                JSONObject jsonObject;
                if (TextUtils.isEmpty(jStr)) jsonObject = new JSONObject();
                else jsonObject = new JSONObject(jStr);
                JSONArray events = jsonObject.optJSONArray("events");
                if (events == null) events = new JSONArray();
                // A duplicate name returns before the write, so the first recorded time is kept
                // and the SDK fields are not updated either.
                int length = events.length();
                for (int i = 0; i < length; i++) {
                    JSONObject event = events.optJSONObject(i);
                    // 已存在，不添加
                    if (event.optString("event").equals(eventName)) return;
                }
                JSONObject event = new JSONObject();
                event.put("event", eventName);
                event.put("time", System.currentTimeMillis());
                events.put(event);
                jsonObject.put("events", events);

                // These fields are overwritten on each new event, so the file holds the values
                // from the latest one for all its events.
                jsonObject.put("sdkType", sdkType);
                jsonObject.put("sdkVersion", sdkVersion);
                jsonObject.put("sdkDeviceId", sdkDeviceId);
                jsonObject.put("sdkChannel", sdkChannel);

                String jsonString = jsonObject.toString();
                ParallelLog.flow("recordTrack: %s", jsonString);
                FileUtils.writeToFile(jsonString, file);
            } catch (IOException | JSONException e) {
                // On a read, parse or write error the event is lost and only logged; a parse error
                // returns before writing, so the old file stays as it was.
                ParallelLog.flow("recordTrack:Exception: %s", Log.getStackTraceString(e));
            }
        }

        public static boolean trackFileExists(Context context) {
            File cacheDir = context.getExternalFilesDir(null);
            return new File(cacheDir, TRACK_FILE_NAME).exists();
        }

        /**
         * Called after a replay and after a read or parse failure in trackEvents.
         */
        public static void removeTrackFile(Context context) {
            File cacheDir = context.getExternalFilesDir(null);
            new File(cacheDir, TRACK_FILE_NAME).delete();
        }
    }
}
