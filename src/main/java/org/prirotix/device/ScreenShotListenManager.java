package org.prirotix.device;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

/**
 * Watches the media store for images added while listening, and reports those whose path names
 * them a screenshot (e.g. .../Pictures/Screenshots/Screenshot_20240101-120000.png).
 */
public class ScreenShotListenManager {

    public interface OnScreenShotListener {
        void onShot(String imagePath);
    }

    private static final String[] PROJECTION = {
            MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_ADDED};

    private final Context mContext;
    private OnScreenShotListener mListener;
    private ContentObserver mObserver;
    /** Seconds, like DATE_ADDED: images added before startListen are not reported. */
    private long mStartTime;
    /** The media store notifies more than once for one image; each path is reported once. */
    private String mLastPath;

    private ScreenShotListenManager(Context context) {
        mContext = context;
    }

    public static ScreenShotListenManager newInstance(Context context) {
        return new ScreenShotListenManager(context);
    }

    public void setListener(OnScreenShotListener listener) {
        mListener = listener;
    }

    public void startListen() {
        mStartTime = System.currentTimeMillis() / 1000;
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                checkNewest();
            }
        };
        mContext.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, mObserver);
    }

    public void stopListen() {
        if (mObserver != null) {
            mContext.getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    /** Reads the newest image and reports it when it is a new screenshot. */
    private void checkNewest() {
        String path;
        long added;
        try (Cursor cursor = mContext.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) {
                return;
            }
            path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            added = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED));
        }
        if (path == null || added < mStartTime || path.equals(mLastPath) || !isScreenShot(path)) {
            return;
        }
        mLastPath = path;
        if (mListener != null) {
            mListener.onShot(path);
        }
    }

    /** "Screenshot", "screen_shot", "Screen-Capture", "screencap" and the like, or 截屏. */
    private static boolean isScreenShot(String path) {
        String name = path.toLowerCase().replaceAll("[_\\- ]", "");
        return name.contains("screenshot") || name.contains("screencap") || name.contains("截屏");
    }
}
