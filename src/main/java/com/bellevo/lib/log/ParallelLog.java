/*
 * Sends app log messages to android.util.Log and writes uncaught exceptions to crash files. Most
 * entry points pass through logString, which checks the sDebug switch, and then segmentLog, which
 * picks the tag, fills in the format arguments and splits long text before printLog chooses the
 * Log method; flowError skips the switch. The switch is set by setDebug, or by checkDebug from
 * whether a marker file exists. A tag set with setTag applies once per thread. The nested CrashLog
 * singleton must get init before its file methods run, because they read the context init stores.
 */
package com.bellevo.lib.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParallelLog {
    /**
     * Messages of this many chars or more are split into pieces of exactly this width, plus a
     * shorter tail.
     */
    public static final int LINE_MAX = 1024;
    /**
     * checkDebug only tests whether a file of this name exists in the app's external files dir; it
     * never reads the file.
     */
    private static final String DEBUG_FILE_NAME = "parallel_biubiux2_hu&N8jcp.biubiux2";
    private static final String STRING_OBJECT_NULL = "Object[object is null]";
    public static final String DEFAULT_TAG = "ParallelLog";

    /**
     * Blocks every public entry point except flowError; it stays false until setDebug or
     * checkDebug turns it on.
     */
    private static boolean sDebug = false;
    /**
     * Each thread has its own value, and generateTag clears it once used, so setTag applies only
     * to the next log call on that thread that has no tag.
     */
    private static final ThreadLocal<String> LOCAL_TAG = new ThreadLocal<>();

    /**
     * printLog maps these values to Log.v through Log.wtf; any other int prints nothing.
     */
    public interface LogLevel {
        int VERBOSE = 1;
        int DEBUG = 2;
        int INFO = 3;
        int WARN = 4;
        int ERROR = 5;
        int WTF = 6;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        // A null or empty tag is ignored, and any tag set earlier on this thread stays in place.
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        LOCAL_TAG.set(tag);
    }

    public static void flow(String msg, Object... args) {
        if (!sDebug) {
            return;
        }
        // Always uses DEFAULT_TAG, so a tag set with setTag is left for a later call.
        segmentLog(LogLevel.INFO, DEFAULT_TAG, msg, args);
    }

    public static void flowError(String msg, Object... args) {
        // Has no sDebug check, so errors print even while debug logging is off.
        segmentLog(LogLevel.ERROR, DEFAULT_TAG, msg, args);
    }

    public static void d(String msg, Object... args) {
        // The one-argument overloads pass a null tag, so segmentLog takes the tag from
        // generateTag.
        d(null, msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        logString(LogLevel.DEBUG, tag, msg, args);
    }

    public static void e(String msg, Object... args) {
        e(null, msg, args);
    }

    public static void e(String tag, String msg, Object... args) {
        logString(LogLevel.ERROR, tag, msg, args);
    }

    public static void w(String msg, Object... args) {
        w(null, msg, args);
    }

    public static void w(String tag, String msg, Object... args) {
        logString(LogLevel.WARN, tag, msg, args);
    }

    public static void i(String msg, Object... args) {
        i(null, msg, args);
    }

    public static void i(String tag, String msg, Object... args) {
        logString(LogLevel.INFO, tag, msg, args);
    }

    public static void v(String msg, Object... args) {
        v(null, msg, args);
    }

    public static void v(String tag, String msg, Object... args) {
        logString(LogLevel.VERBOSE, tag, msg, args);
    }

    public static void wtf(String msg, Object... args) {
        wtf(null, msg, args);
    }

    public static void wtf(String tag, String msg, Object... args) {
        logString(LogLevel.WTF, tag, msg, args);
    }

    public static void json(String json){
        json(null, json);
    }

    public static void json(String tag, String json) {
        if (!sDebug) return;
        if (TextUtils.isEmpty(tag)) {
            tag = generateTag();
        }

        if (TextUtils.isEmpty(json)) {
            // Uses no tag, even though a tag was already taken above, so this call asks
            // generateTag again.
            d("JSON{json is empty}");
            return;
        }

        try {
            // Text that starts with neither brace is not logged at all, and leading whitespace
            // prevents a match.
            if (json.startsWith("{")) {
                JSONObject jsonObject = new JSONObject(json);
                // An indent of 4 spaces per level, and the result is usually longer than LINE_MAX
                // and printed in pieces.
                String message = jsonObject.toString(4);
                d(tag, message);
            } else if (json.startsWith("[")) {
                JSONArray jsonArray = new JSONArray(json);
                String message = jsonArray.toString(4);
                d(tag, message);
            }
        } catch (JSONException e) {
            // A parse failure is logged as an error with the raw input appended after a blank
            // line.
            e(tag, e.toString() + "\n\njson = " + json);
        }
    }

    /**
     * logLevel selects which android.util.Log method printLog uses.
     */
    private static void logString(int logLevel, String tag, String msg, Object... args) {
        if (!sDebug) return;
        segmentLog(logLevel, tag, msg, args);
    }

    private static void segmentLog(int logLevel, String tag, String msg, Object... args) {
        // A null or empty message prints nothing, even when args are given.
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            tag = generateTag();
        }

        // Formatting runs only when args are given, so a message containing % with no args prints
        // as written.
        if (args != null && args.length > 0) {
            try {
                msg = String.format(msg, args);
            } catch (IllegalFormatException e) {
                // The stack trace goes out at ERROR, and then the unformatted template is printed
                // at the requested level.
                printLog(LogLevel.ERROR, tag, Log.getStackTraceString(e));
            }
        }

        // For example, 1023 chars make one Log call, while 3000 chars make three calls of 1024,
        // 1024 and 952 chars, all with the same level and tag.
        if (msg.length() < LINE_MAX) {
            printLog(logLevel, tag, msg);
        } else {
            List<String> list = largeStringToList(msg);
            for (String string : list) {
                printLog(logLevel, tag, string);
            }
        }
    }

    private static void printLog(int logLevel, String tag, String msg) {
        switch (logLevel) {
            case LogLevel.VERBOSE:
                Log.v(tag, msg);
                break;

            case LogLevel.DEBUG:
                Log.d(tag, msg);
                break;

            case LogLevel.INFO:
                Log.i(tag, msg);
                break;

            case LogLevel.WARN:
                Log.w(tag, msg);
                break;

            case LogLevel.ERROR:
                Log.e(tag, msg);
                break;

            case LogLevel.WTF:
                Log.wtf(tag, msg);
                break;

            default:
                break;
        }
    }

    private static String generateTag() {
        // Reads the thread's tag and removes it, so a second call on this thread returns
        // DEFAULT_TAG unless setTag runs again.
        String tag = LOCAL_TAG.get();
        if (!TextUtils.isEmpty(tag)) {
            LOCAL_TAG.remove();
            return tag;
        }

        return DEFAULT_TAG;
    }

    private static List<String> largeStringToList(String valueString) {
        List<String>  list      = new ArrayList<>();
        int           strLength = valueString.length();
        // The number of full-width pieces; the remainder from offset onward is added last.
        int           line      = strLength / LINE_MAX;
        int           offset    = 0;

        if (line > 0)
        {
            for (int i = 0; i < line; i++)
            {
                String temp = valueString.substring(offset, offset + LINE_MAX);
                list.add(temp);
                offset = offset + LINE_MAX;
            }
            String temp = valueString.substring(offset);
            list.add(temp);
        } else {
            list.add(valueString);
        }

        return list;
    }

    /************************debug include*********************************/
    public static void checkDebug(Context context) {
        // Each call sets sDebug again from whether the file exists, so deleting the file and
        // calling again turns logging off.
        File dir = context.getExternalFilesDir(null);
        File debugFile = new File(dir, DEBUG_FILE_NAME);
        setDebug(debugFile.exists());
        if (sDebug) {
            // Printed through w, which passes the switch that was just turned on.
            ParallelLog.w("日志开关被打开。。。。。。");
        }
    }
    /***********************debug end**************************************/

    /************************crash include*********************************/
    public static class CrashLog implements Thread.UncaughtExceptionHandler {
        /**
         * Used both for the timestamp line and inside the file name, so names contain spaces and
         * colons.
         */
        public static final String TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
        public static final String PREFIX = "crash-";
        public static final String SUFFIX = ".log";

        public static CrashLog getInstance() {
            return Holder.INSTANCE;
        }
        private Context appContext;
        private Thread.UncaughtExceptionHandler defaultHandler;

        private static final class Holder{
            private static final CrashLog INSTANCE = new CrashLog();
        }

        private CrashLog() {
        }

        /**
         * Replaces the process default handler and keeps the one it replaces, which then gets
         * each exception after it is written. The context is kept for the singleton's whole
         * lifetime.
         */
        public void init(Context context) {
            this.appContext = context;
            // Without this check a second init would save this object as defaultHandler, and
            // uncaughtException would then call itself without end.
            if (Thread.getDefaultUncaughtExceptionHandler() != this) {
                defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            }
            Thread.setDefaultUncaughtExceptionHandler(this);
        }

        @Override
        public void uncaughtException(Thread t, Throwable e) {
            // The file is written before the previous handler runs, so the record exists whatever
            // that handler does next.
            dumpExceptionToFile(e);
            if (defaultHandler != null) {
                defaultHandler.uncaughtException(t, e);
            }
        }

        private void dumpExceptionToFile(Throwable throwable) {
            File logFile = createLogFile();
            // Taken after the file is created, so it can differ by a second from the time in the
            // name.
            String     time = currentTime();
            if (logFile == null) {
                return;
            }
            // The file holds the time, the app and device lines, a blank line and the stack trace;
            // try-with-resources flushes and closes the writer even if the package lookup throws
            // partway.
            try (PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(logFile)))) {
                pw.println(time);
                phoneInformation(pw);
                pw.println();
                throwable.printStackTrace(pw);
            } catch (PackageManager.NameNotFoundException | IOException e) {
                // Goes through e, so the failure is visible only while sDebug is on.
                ParallelLog.e("dumpExceptionToFile: Error = " + throwable);
            }
        }

        public File createLogFile() {
            File dir = appContext.getExternalFilesDir(null);
            String fileName = PREFIX + currentTime() + SUFFIX;
            File logFile = new File(dir, fileName);
            try {
                // createNewFile returns false when the name already exists, so a second crash in
                // the same second gets null here and is not written.
                if (logFile.createNewFile()) {
                    return logFile;
                }
            } catch (IOException e) {
                ParallelLog.e("createLogFile: Error = " + e);
            }
            return null;
        }

        private String currentTime() {
            long        now = System.currentTimeMillis();
            Date        curDate = new Date(now);
            // A new formatter on each call means no SimpleDateFormat instance, which is not
            // thread-safe, is shared between crashing threads.
            SimpleDateFormat sdf = new SimpleDateFormat(TIME_PATTERN, Locale.getDefault());

            return sdf.format(curDate);
        }

        private void phoneInformation(PrintWriter pw) throws PackageManager.NameNotFoundException {
            PackageManager pm = appContext.getPackageManager();
            // Throws NameNotFoundException if the package lookup fails; dumpExceptionToFile
            // catches it.
            PackageInfo pi = pm.getPackageInfo(appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
            pw.println("App Version[versionName = " + pi.versionName + ", versionCode = " + pi.versionCode);
            pw.println("OS Version[Android Version = " + Build.VERSION.RELEASE + ", SDK version = " + Build.VERSION.SDK_INT + "]");
            pw.println("Vendor: " + Build.MANUFACTURER);
            pw.println("Model: " + Build.MODEL);
            pw.println("CPU ABI: " + Build.CPU_ABI);
        }
    }
    /***********************crash end**************************************/
}
