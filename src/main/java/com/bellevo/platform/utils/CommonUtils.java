/*
 * Keeps a small JSON file in the app's external files directory, and provides Android helpers for
 * starting activities and formatting stack traces. readJson loads that file into a JSONObject and
 * falls back to an empty one. writeDevId rewrites the file with the devId key set. readDevId
 * combines the two, so Device.getDevId is called only when the file lacks an ID, and the stored
 * value is reused after that. getFile creates the file on first access. The activity helpers
 * resolve the Intent through the PackageManager before starting it.
 */
package com.bellevo.platform.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    public static final String TRACK_FILE_NAME = "parallel_track";

    /**
     * Key under which the device ID is stored in the parallel file's JSON; readDevId,
     * readDevIdFromFile and writeDevId all use it.
     */
    public static final String KEY_DEV_ID = "devId";

    public static final String PARALLEL_FILE_NAME = "parallel";

    private static final String PASSWORD = "<password>";

    private static final String TAG = "ParallelLog";

    /**
     * Returns the stored ID when present; otherwise it computes one and writes it back. The write
     * matters because Device.getDevId falls back to a random UUID when there is no Android ID, so
     * without it each call could return a different value.
     */
    public static String readDevId(Context c) {
        JSONObject json = CommonUtils.readJson(c);

        if (json.has(KEY_DEV_ID)) {
            return json.optString(KEY_DEV_ID);
        }

        String s = Device.getDevId(c);
        CommonUtils.writeDevId(c, s);
        return s;
    }

    /**
     * Read-only variant: returns null instead of generating an ID when the file has none, and
     * never writes.
     */
    public static String readDevIdFromFile(Context c) {
        JSONObject json = CommonUtils.readJson(c);
        if (json.has(KEY_DEV_ID)) {
            return json.optString(KEY_DEV_ID);
        }

        return null;
    }

    public static void writeDevId(Context context) {
        writeDevId(context, Device.getDevId(context));
    }

    /**
     * Read-modify-write: loads the whole JSON first so that keys other than devId are kept, then
     * replaces the file contents with the updated object. Failures are logged and swallowed, so
     * callers get no signal that the write was lost.
     */
    public static void writeDevId(Context c, String devId) {
        try {
            JSONObject json = CommonUtils.readJson(c);
            if (json == null) {
                return;
            }

            json.put(KEY_DEV_ID, devId);

            File file = CommonUtils.getFile(c);
            if (file == null) {
                Log.d(TAG, "writeDevId file is null");
                return;
            }
            FileUtils.writeToFile(json.toString(), file);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Every failure path yields an empty object instead of throwing: file unavailable, empty
     * contents, I/O error or malformed JSON. This lets readDevId call has() directly on the
     * result.
     */
    public static JSONObject readJson(Context c) {
        File file = CommonUtils.getFile(c);
        if (file == null) {
            Log.d(TAG, "parallel file is null");
            return CommonUtils.emptyJson();
        }

        try {
            String s = FileUtils.readFileToString(file);

            if (TextUtils.isEmpty(s)) {
                return emptyJson();
            } else {
                return CommonUtils.newJson(s);
            }
        } catch (IOException | JSONException e) {
            return emptyJson();
        }

    }

    /**
     * Null or empty content gives an empty object; any other text is parsed and may throw
     * JSONException.
     */
    public static JSONObject newJson(String content) throws JSONException {
        if (TextUtils.isEmpty(content)) {
            return emptyJson();
        } else {
            return new JSONObject(content);
        }
    }

    public static JSONObject emptyJson() {
        try {
            return new JSONObject("{}");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Resolves the parallel file under getExternalFilesDir(null) and creates it empty on first
     * use; returns null when creation fails or throws.
     */
    public static File getFile(Context c) {
        File dir = c.getExternalFilesDir(null);
        File file = new File(dir, PARALLEL_FILE_NAME);

        boolean create;
        try {
            if (file.exists()) {
                return file;
            }
            create = file.createNewFile();
        } catch (IOException e) {
            Log.d(TAG, Log.getStackTraceString(e));
            return null;
        }
        return create ? file : null;
    }

    /**
     * Same lookup-or-create as the single-argument overload but for any file name, and an
     * IOException yields null without logging.
     */
    public static File getFile(Context c, String fileName) {
        File dir = c.getExternalFilesDir(null);
        File file = new File(dir, fileName);
        try {
            if (file.exists()) {
                return file;
            }
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Behaves identically to getFile(Context, String).
     */
    public static File createFile(Context c, String fileName) {
        File dir = c.getExternalFilesDir(null);
        File file = new File(dir, fileName);
        try {
            if (file.exists()) {
                return file;
            }
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    /**
     * Opens the URL with an ACTION_VIEW intent so the system picks a handler for it.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        if (!(context instanceof Activity)) {
            // startActivity方法在非Activity Context中，调用Context.startActivity时，需要设置Intent flag：FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    /**
     * Flags 0 queries all matching activities with no extra filtering; one or more results means
     * startActivity has a target.
     */
    public static boolean isActivityAvailable(Activity activity, Intent intent) {
        List<ResolveInfo> resolveInfos = activity.getPackageManager().queryIntentActivities(intent, 0);
        return !resolveInfos.isEmpty();
    }

    /**
     * Starts the intent only after isActivityAvailable confirms a target, and passes zero resource
     * IDs to suppress the transition animation. Otherwise it returns false without starting
     * anything.
     */
    public static boolean safeStartActivity(Activity activity, Intent intent) {

        if (isActivityAvailable(activity, intent)) {
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds an explicit intent for clazz, copies the bundle's extras when the bundle is non-null,
     * then defers to the Intent overload.
     */
    public static boolean safeStartActivity(Activity activity, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(activity, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return safeStartActivity(activity, intent);
    }

    /**
     * Captures printStackTrace output in memory; returns null only if closing the writers throws.
     */
    public static String stackTrace(Throwable throwable) {
        try (StringWriter sw = new StringWriter(); PrintWriter pw = new PrintWriter(sw);) {
            throwable.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
