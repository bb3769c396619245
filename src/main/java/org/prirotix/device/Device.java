/*
 * Static bridge between an Android activity and native engine code: it keeps the activity passed
 * to onCreate, reports device facts (network type, brightness, memory, model, notch and safe
 * insets), forwards screenshot and motion events to native methods on the GL thread, and unpacks
 * an OBB patch on a background executor. onCreate must run before anything that reads mActivity,
 * and onResume and onPause pair up the screenshot listener. Several queries post work to the UI
 * thread and block on the shared mLock until it finishes, so they must be called from another
 * thread. The OBB progress is kept both in obb_state and in SharedPreferences keyed by the patch
 * path.
 */
package org.prirotix.device;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.ZipUtils;

public class Device {

    /**
     * Set only by the first onCreate call, or by the first call after release; every query below
     * dereferences it, so calls made before onCreate throw or fall into their catch blocks.
     */
    private static Activity mActivity =  null;
    private static String mosName = "android";
    private static Motion mMotion = null;
    /**
     * Codes returned by getNetworkStatus: 0 for none or unknown, 1 for Wi-Fi, 2 for mobile data.
     */
    private static int NET_NO = 0;
    private static int NET_WIFI = 1;
    private static int NET_WWAN = 2;
    /**
     * Maps the active network's type onto the NET_ codes; no active network, any other type such
     * as Ethernet, or any exception yields NET_NO.
     */
    private static int getNetworkStatus() {
        try {
            int result = NET_NO;

            ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();

            if (netInfo == null) {
                return result;
            }

            switch (netInfo.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    result = NET_WIFI;
                    break;

                case ConnectivityManager.TYPE_MOBILE:
                    result = NET_WWAN;
                    break;
            }
            return result;
        } catch (Exception e) {
            Log.d(e.toString(), "getNetworkStatus Exception: ");
            return NET_NO;
        }
    }
    /**
     * Keeps the first activity and creates the screenshot manager once; later calls with another
     * activity are ignored until release clears mActivity.
     */
    public static void onCreate(Activity activity) {
        if (mActivity == null) {
            mActivity = activity;
        }
        if (mScreenShotListenManager == null) {
            mScreenShotListenManager = ScreenShotListenManager.newInstance(mActivity);
        }
    }

    /**
     * onResume and onPause bracket screenshot listening, so it is active only while the activity
     * is in the foreground.
     */
    public static void onResume() {
        startScreenShotListen();
    }
    public static void onPause() {
        stopScreenShotListen();
    }
    private static ScreenShotListenManager mScreenShotListenManager = null;
    /**
     * Prevents registering the listener twice on repeated onResume calls, and prevents stopping a
     * listener that was never started.
     */
    private static boolean isHasScreenShotListener = false;

    private static void startScreenShotListen() {

        if (!isHasScreenShotListener && mScreenShotListenManager != null) {

            mScreenShotListenManager.setListener(
                    new ScreenShotListenManager.OnScreenShotListener() {
                        public void onShot(String imagePath) {
                            // 这里监听到当手机截屏后会调用这个方法，并且把图片路径传回来
                            Log.i("msg", "Device -> onShot: 获得截图路径：" + imagePath);
                            // Hands the path to native code on the GL thread; see
                            // handleNativeOnScreenShot.
                            handleNativeOnScreenShot(imagePath);
                        }
                    }
            );
            mScreenShotListenManager.startListen();
            isHasScreenShotListener = true;
        }

    }



    private static void stopScreenShotListen (){
        if (isHasScreenShotListener && mScreenShotListenManager != null) {
            mScreenShotListenManager.stopListen();
            isHasScreenShotListener = false;
        }
    }
    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Clears the activity and the motion object so that a following onCreate can store a new
     * activity and initMotion can build a new Motion; the screenshot manager and its listener flag
     * are kept.
     */
    public static void release() {
        mActivity = null;
        mMotion = null;
    }

    private static String getDeviceName() {
        try {
            return Build.MODEL;
        } catch (Exception e) {
            Log.d(e.toString(), "getDeviceName Exception:");
            return null;
        }
    }

    private static String getDeviceId() {
        try {
            return Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            Log.d(e.toString(), "getDeviceId Exception:");
            return null;
        }
    }

    private static String getSystemName() {
        try {
            return mosName;
        } catch (Exception e) {
            Log.d(e.toString(), "getSystemName Exception:");
            return null;
        }
    }

    /**
     * System brightness runs from 0 to 255, so dividing by this scales it to 0.0 to 1.0; for
     * example 128 gives about 0.502.
     */
    private static float SCREEN_BRIGHTNESS_MAX = 255.0f;

    private static float getBrightness() {
        try {
            int sysScreenBrightness = Settings.System.getInt(
                    mActivity.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
            return sysScreenBrightness/SCREEN_BRIGHTNESS_MAX;
        } catch (Exception e) {
            Log.d(e.toString(), "getBrightness Exception: ");
            return 0;
        }
    }
    private static boolean saveImageToPhotoAlbum (String fileName){
        return false;
    }
    private static String getSystemVersion() {
        try {
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
            Log.d(e.toString(), "getSystemVersion Exception:");
            return null;
        }
    }

    /**
     * Registering a null receiver for the sticky battery broadcast returns its last Intent without
     * subscribing; the result is the raw EXTRA_LEVEL value, or 0 when the extra is absent.
     */
    private static int getBatteryLevel() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = mActivity.registerReceiver(null, ifilter);
        return batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
    }

    /**
     * Reads the int as four bytes with the lowest byte first, so 0x0100A8C0 becomes 192.168.0.1.
     */
    private static String intIP2StringIP(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }

    private static String getSerial() {
        try {
            return Build.SERIAL;
        } catch (Exception e) {
            Log.d(e.toString(), "getNetworkStatus Exception: ");
            return "unknown";
        }
    }

    private static String getMacAddress() {

        try {
            return MacAddressUtils.getMac(mActivity);
        }catch (Exception e) {
            return "";
        }
    }

    private static String getIMEI() {

        return "";
    }

    /**
     * Reads the first line of /proc/meminfo, normally the MemTotal line such as "MemTotal:
     * 3867012 kB"; splitting on whitespace makes token 1 the number, so the result is in kilobytes
     * (3867012 here), or 0 if the read fails.
     */
    public static int getTotalMemorySize()
    {
        String result = null;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader br = new BufferedReader(fr, 8192);
            result = br.readLine().split("\\s+")[1];
            br.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return (result != null ? Integer.parseInt(result) : 0);
    }

    /**
     * Creates the Motion helper once, bound to the current activity; the motion getters and
     * setters below do nothing or return defaults until this has run.
     */
    private static void initMotion() {
        if (mMotion == null) {
            mMotion = new Motion(mActivity);
        }
    }

    private static boolean getIsMotionAvailable() {
        try {

            if (mMotion != null) {
                return mMotion.isAvailable();
            }
            return false;
        } catch (Exception e) {
            Log.d(e.toString(), "getIsMotionAvailable Exception: ");
            return false;
        }
    }
    private static void setMotionInterval(double interval) {
        try {

            if (mMotion != null) {
                mMotion.setInterval(interval);
            }
        } catch (Exception e) {
            Log.d(e.toString(), "setMotionInterval Exception: ");
        }
    }

    /**
     * Returns 0 when no Motion exists yet.
     */
    private static double getMotionInterval() {
        if (mMotion != null) {
            return mMotion.getInterval();
        }

        return 0;
    }

    private static void startMotion() {
        try {
            if (mMotion != null) {
                mMotion.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void stopMotion() {
        try {
            if (mMotion != null) {
                mMotion.stop();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * queueEvent runs the native callback on the GL render thread rather than on the caller's
     * thread; the arrays are passed by reference, so the caller must not overwrite them before the
     * event runs.
     */
    public static void handleNativeOnMotion(final float[] eulerFloatArray, final float[] rotationRate, final float[] gravity, final float[] userAcceleration) {
        try {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeOnMotion(eulerFloatArray, rotationRate, gravity, userAcceleration);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Same GL-thread hand-off as handleNativeOnMotion, called from the screenshot listener with
     * the captured image path.
     */
    public static void handleNativeOnScreenShot(final String imagePath) {
        try {
            Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    Log.i("cocos2dx debug", "java 调用handleNativeOnScreenShot->nativeOnScreenShot");
                    nativeOnScreenShot(imagePath);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 动作感应
     */
    private static native void nativeOnMotion(float[] eulerFloatArray, float[] rotationRate, float[] gravity, float[] userAcceleration);

    /**
     * 截图事件
     */
    private static native void nativeOnScreenShot(String imagePath);

    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final int REQUEST_EXTERNAL_STORAGE = 1;


    /**
     * 获得当前状态栏高度
     */
    public static int getStatusBarHeight() {
        // Looks up the platform dimension resource by name; an id of 0 means it was not found, and
        // the height stays 0.
        int result = 0;
        int resourceId = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = mActivity.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 获得设备型号
     */
    public static String getModel() {
        return android.os.Build.MODEL; // 手机型号
    }


    /**
     * 拷贝text到剪切板
     */
    public static boolean copyStringToClipboard(String text) {
        // Returns true as soon as the copy is posted to the UI thread, before the clipboard is
        // actually set; only a failure to post returns false.
        try {
            mActivity.runOnUiThread(
                    new Runnable() {
                        @Override
                        public void run() {
                            ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                            ClipData clipData = ClipData.newPlainText("Label", text);
                            cmb.setPrimaryClip(clipData);
                        }
                    }
            );
            return true;
        }catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs the clipboard read on the UI thread and blocks on mLock until that Runnable sets done;
     * wait releases mLock so the Runnable can enter its synchronized block. It must be called off
     * the UI thread, since the wait would otherwise block the very thread that has to run the
     * posted Runnable.
     */
    public static String pasteStringFromClipboard() {
        synchronized ( mLock ) {
            // One-element arrays let the anonymous Runnable write results that this method reads
            // after the wait.
            final String[] pasteString = {""};
            final boolean[] done = {false};
            try {
                mActivity.runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                                ClipData clipData = cmb.getPrimaryClip();
                                if (clipData != null) {
                                    // Only the first clip item is read; a non-text item leaves the
                                    // result empty.
                                    ClipData.Item item = clipData.getItemAt(0);
                                    if (item != null) {
                                        CharSequence text = item.getText();
                                        if (text != null) {
                                            pasteString[0] = text.toString();
                                        }
                                    }
                                }

                                synchronized (mLock)
                                {
                                    done[0] = true;
                                    mLock.notifyAll();
                                }
                            }
                        }
                );
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            try
            {
                // The loop re-checks done to cover spurious wakeups and notifyAll calls from other
                // mLock users; an interrupt ends the wait early and returns whatever has been set
                // so far, usually the empty string.
                while (!done[0]) {
                    mLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return pasteString[0];
        }
    }


    /**
     * On API 28 and later the platform DisplayCutout check decides; older devices use a
     * vendor-specific check chosen by the Rom tests, and unmatched ROMs, including the three empty
     * branches, report no notch.
     */
    public static boolean hasNotchScreen(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return hasNotchAtAndroidP(mActivity);
        } else if(Rom.isEmui()){
            return hasNotchAtHuawei(mActivity);
        } else if(Rom.isMiui()){
            return hasNotchAtXiaomi(mActivity);
        } else if(Rom.isVivo()){
            return hasNotchAtVivo(mActivity);
        } else if(Rom.isOppo()){
            return hasNotchAtOPPO(mActivity);
        } else if(Rom.is360()){

        } else if(Rom.isFlyme()){

        } else if(Rom.isSmartisan()){

        }
        return false;
    }


    /** 9.0版本判断是否有刘海 */
    @TargetApi(Build.VERSION_CODES.P)
    public static boolean hasNotchAtAndroidP(Activity activity){
        // Same post-and-wait pattern as pasteStringFromClipboard, but posted to the decor view so
        // the check runs after the view's pending work; insets that are still null at that point
        // count as no notch.
        synchronized ( mLock )
        {
            final boolean[] ret = {false};
            final boolean[] done = {false};
            try {
                final View decorView = activity.getWindow().getDecorView();
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowInsets windowInsets = decorView.getRootWindowInsets();
                        //这块需要注意的是，上边有个延迟的动作，如果刚来得及就获取的话，那么windowInsets为null的
                        if (windowInsets ==null) {
                            Log.e("Notch", "rootWindowInsets为空了");
                            synchronized (mLock) {
                                done[0] = true;
                                mLock.notifyAll();
                            }
                            return;
                        }
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        //如果不为null则表示有刘海
                        if(displayCutout!=null){
                            ret[0] = true;
                        }
                        synchronized (mLock) {
                            done[0] = true;
                            mLock.notifyAll();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return ret[0];
            }
            try
            {
                while (!done[0]) {
                    mLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return ret[0];
        }

    }

    /** 判断是否有刘海方法：小米机型 */
    public static boolean hasNotchAtXiaomi(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader classLoader = ctx.getClassLoader();
            Class SystemProperties = classLoader.loadClass("android.os.SystemProperties");
            Method get = SystemProperties.getMethod("getInt", String.class, int.class);
            // Reads an integer system property through the hidden SystemProperties class by
            // reflection; only the value 1 means a notch, and the default 0 covers an unset
            // property.
            int notchEnable = (int) get.invoke(SystemProperties, "ro.miui.notch", 0);
            if(notchEnable==1){
                ret=true;//1是刘海屏
            }
        } catch (ClassNotFoundException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            // Returning from finally discards any exception, so every failure yields false.
            return ret;
        }
    }

    /**判断是否有刘海屏方法：华为机型 */
    public static boolean hasNotchAtHuawei(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader classLoader = ctx.getClassLoader();
            // Reflection avoids a compile-time dependency on the vendor class; on devices without
            // it, ClassNotFoundException is logged and false is returned.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);

        } catch (ClassNotFoundException e) {
            Log.e("Notch", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /** 判断是否有刘海屏方法：vivo机型 */
    public static boolean hasNotchAtVivo(Context ctx){
        boolean ret = false;
        try {
            ClassLoader classLoader = ctx.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);
            // Invokes the static method with the VIVO_NOTCH flag and unboxes its boolean result;
            // any failure leaves ret false.
            ret =  (boolean) get.invoke(FtFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e){
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e){
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e){
            Log.e("Notch", "hasNotchAtVivo Exception");
        } finally {
            return ret;
        }
    }
    public final static int VIVO_NOTCH = 0x00000020;//是否有刘海
    public final static int VIVO_FILLET = 0x00000008;//是否有圆角


    /** oppo机型判断是否有刘海方法 */
    public static boolean hasNotchAtOPPO(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        // Notch presence is advertised as a system feature, so no reflection is needed and there
        // is no exception path.
        boolean ret = pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        return ret;
    }


    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 27 dp at
        // density 3.0 gives 81.5, which truncates to 81.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Builds the same "left,right,top,bottom" string as notchParamsAtAndroidP from a single notch
     * size: landscape puts it in the left field and portrait in the top field, so 81 in portrait
     * gives "0,0,81,0". Any other orientation value returns an empty string.
     */
    public static String makeSafeInsets(int nNotchHeight) {
        StringBuilder buff = new StringBuilder(32);
        if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            buff.append(nNotchHeight);
            buff.append(",");
            buff.append("0");
            buff.append(",");
            buff.append("0");
            buff.append(",");
            buff.append("0");
        } else if(mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            buff.append("0");
            buff.append(",");
            buff.append("0");
            buff.append(",");
            buff.append(nNotchHeight);
            buff.append(",");
            buff.append("0");
        }

        return buff.toString();
    }

    /**
     * Picks the most exact source available: real cutout insets on API 28 and later, a
     * vendor-reported height where a query exists, and fixed sizes otherwise; ROMs whose branch
     * has no body fall through to the 80 px default.
     */
    public static String getSafeInsets() {

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            return notchParamsAtAndroidP(mActivity);
        } else if(Rom.isEmui()){
            // Only element 0 of the vendor size array is used as the notch height; on failure the
            // array is {0, 0}, which gives "0,0,0,0".
            int nNotchHeight = getNotchAtHw(mActivity)[0];

            return makeSafeInsets(nNotchHeight);
        } else if(Rom.isMiui()){
            int notchHeight = getNotchAtXmHeight(mActivity);

            return makeSafeInsets(notchHeight);
        } else if(Rom.isVivo()){
            int notchHeight = 0x1B;//27dp
            // This fixed size is in dp and is converted to pixels, unlike the next branch and the
            // default, which give pixels directly.
            notchHeight = dip2px(mActivity, notchHeight);

            return makeSafeInsets(notchHeight);
        } else if(Rom.isOppo()){
            int notchHeight = 80;//80px
            return makeSafeInsets(notchHeight);
        } else if(Rom.is360()){

        } else if(Rom.isFlyme()){

        } else if(Rom.isSmartisan()){

        }

        int notchHeight = 80;//80px
        return makeSafeInsets(notchHeight);

    }


    /** 9.0版本获取刘海参数 */
    @TargetApi(Build.VERSION_CODES.P)
    public static String notchParamsAtAndroidP(Activity activity){
        synchronized ( mLock )
        {
            // The result starts empty, so a posting failure, an interrupted wait or null root
            // insets all return an empty string, while a missing cutout gives "0,0,0,0".
            final String[] safeInsets = {""};
            final boolean[] done = {false};
            try {
                final View decorView = activity.getWindow().getDecorView();

                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        WindowInsets windowInsets = decorView.getRootWindowInsets();
                        if (windowInsets ==null) {
                            Log.e("Notch", "rootWindowInsets为空了");
                            synchronized (mLock) {
                                done[0] = true;
                                mLock.notifyAll();
                            }
                            return;
                        }
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        // 为null表示没有刘海
                        if (displayCutout == null) {
                            safeInsets[0] = "0,0,0,0";
                            synchronized (mLock) {
                                done[0] = true;
                                mLock.notifyAll();
                            }
                            return;
                        }
                        int left = displayCutout.getSafeInsetLeft();
                        int right = displayCutout.getSafeInsetRight();
                        int top = displayCutout.getSafeInsetTop();
                        int bottom = displayCutout.getSafeInsetBottom();

                        // The field order left, right, top, bottom matches what makeSafeInsets
                        // produces, so callers parse both the same way; a 100 px top cutout gives
                        // "0,0,100,0".
                        StringBuilder buff = new StringBuilder(32);
                        buff.append(left);
                        buff.append(",");
                        buff.append(right);
                        buff.append(",");
                        buff.append(top);
                        buff.append(",");
                        buff.append(bottom);

                        safeInsets[0] = buff.toString();
                        synchronized (mLock) {
                            done[0] = true;
                            mLock.notifyAll();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                return safeInsets[0];
            }
            try
            {
                while (!done[0]) {
                    mLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return safeInsets[0];
        }
    }

    /** 获取刘海尺寸：华为机型 */
    public static int[] getNotchAtHw(Context context){
        // Defaults to {0, 0} so callers can index element 0 even when the reflective call fails.
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("Notch", "getNotchSize\u00a0ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("Notch", "getNotchSize\u00a0NoSuchMethodException");
        } catch (Exception e) {
            Log.e("Notch", "getNotchSize\u00a0Exception");
        }
        return ret;
    }

    /** 根据返回值是int类型 单位是像素px  小米机型 获取刘海的高度*/
    public static int getNotchAtXmHeight(Context context) {
        // Looks up a platform dimension by name; an id of 0 means no such resource, and the result
        // is in pixels.
        int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");

        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**根据返回值是int类型 单位是像素px  小米机型 获取刘海的宽度*/
    public static int getNotchAtXmWidth(Context context) {
        // Same lookup as getNotchAtXmHeight, but for the width dimension.
        int resourceId = context.getResources().getIdentifier("notch_width", "dimen", "android");

        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }


    /**
     * Status codes returned by checkObbFile and held in obb_state.
     */
    private static final int SUCCESS = 0;
    private static final int ERROR = -1;
    private static final int OBB_PATCH_FILE_NOTFOUND = 1;
    private static final int OBB_PATCH_UNZIPPING_FAILED = 2;
    private static final int OBB_UNZIP_FIRSTTIME = 3;
    private static final int OBB_UNZIP_NOT_FIRSTTIME = 4;
    private static final int OBB_UNZIPPING = 5;
    /**
     * Starts as OBB_UNZIPPING, so a check that finds an in-progress or failed record before any
     * unzip has run in this process reports 5.
     */
    private static int obb_state = OBB_UNZIPPING;
    /**
     * Shared monitor for the blocking UI-thread queries (clipboard paste and the two cutout
     * checks); each caller waits on it, and its Runnable notifies under it.
     */
    public static Object mLock = new Object();
    /**
     * A single worker thread, so queued unzip runs execute strictly one after another; once it is
     * shut down it accepts no new tasks.
     */
    private static ExecutorService unzipObbThread = Executors.newSingleThreadExecutor();

    /**
     * Decides from the saved record for this patch path. A record of "true" reports SUCCESS and
     * shuts the worker down. A missing record, read as "false", starts the first unzip and returns
     * 3. Any other record ("unzipping", "error", "fileNotFound") queues another unzip and returns
     * the current obb_state. Being static synchronized, it holds the Device.class lock that the
     * unzip task also takes before shutting the executor down.
     */
    public static synchronized int checkObbFile() {
        String obbPatchFileName = getObbFilename();
        SharedPreferences obbPatchSP = mActivity.getSharedPreferences("obb_patch_file", Context.MODE_PRIVATE);
        if (obbPatchSP.getString(obbPatchFileName,"false").equals("true")) {
            obb_state = SUCCESS;
            unzipObbThread.shutdown();
            return obb_state;
        } else if (obbPatchSP.getString(obbPatchFileName,"false").equals("false")) {
            obb_state = OBB_UNZIP_FIRSTTIME;
            unzipObbThread.execute(obbFileUnzip);
            return OBB_UNZIP_FIRSTTIME;
        } else {
            unzipObbThread.execute(obbFileUnzip);
        }
        return obb_state;
    }

    /**
     * Runs on unzipObbThread. It marks the record "unzipping" before extracting into the app's
     * internal files directory, then "true" on success. A missing patch file is recorded as
     * "fileNotFound" but sets obb_state to SUCCESS, so the caller proceeds without the patch;
     * other I/O errors record "error" and set OBB_PATCH_UNZIPPING_FAILED.
     */
    private static Runnable obbFileUnzip = new Runnable() {
        @Override
        public void run() {
            String obbPatchFileName =getObbFilename();
            SharedPreferences obbPatchSP = mActivity.getSharedPreferences("obb_patch_file", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = obbPatchSP.edit();

            try {
                String unzipDst = mActivity.getFilesDir().getAbsolutePath();
                // A run queued before an earlier one finished sees SUCCESS and exits without
                // touching the record.
                if (obb_state == SUCCESS) {
                    return;
                }
                obb_state = OBB_UNZIPPING;
                // Applied before extraction so that an interrupted run leaves "unzipping", which
                // the next checkObbFile treats as a case to retry.
                editor.putString(obbPatchFileName, "unzipping");
                editor.apply();
                ZipUtils.unzipFile(obbPatchFileName, unzipDst);
                editor.putString(obbPatchFileName, "true");
                obb_state = SUCCESS;
                // Ends the worker thread once the "true" flag is applied, under checkObbFile's
                // lock, so a check never submits to the shut-down executor.
                synchronized (Device.class) {
                    editor.apply();
                    unzipObbThread.shutdown();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                obb_state = SUCCESS;
                editor.putString(obbPatchFileName, "fileNotFound");
            } catch (IOException e) {
                e.printStackTrace();
                obb_state = OBB_PATCH_UNZIPPING_FAILED;
                editor.putString(obbPatchFileName, "error");
            }
            // Persists the failure record from either catch block; on success the values were
            // already applied inside the lock.
            editor.apply();
        }
    };


    /**
     * Builds the path external storage/Android/obb/<package>/patch.<versionCode>.<package>.obb,
     * for example .../Android/obb/com.example.app/patch.12.com.example.app.obb for versionCode 12.
     * The path serves both as the zip to extract and as the SharedPreferences key, so a new
     * versionCode starts a fresh record.
     */
    private static String getObbFilename() {
        PackageInfo packageInfo = null;
        // Falls back to version 1 if the package lookup fails.
        int versionCode = 1;
        try {
            packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getApplicationInfo().packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String basePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String expPath = basePath + "/Android/obb/" + mActivity.getApplicationInfo().packageName + "/";
        String main = "patch." + versionCode + "." + mActivity.getApplicationInfo().packageName + ".obb";
        return expPath + main;
    }

    /**
     * An empty type returns the app's external files root; any other string names a subdirectory
     * under it.
     */
    public static String getExternalFileDir(String fileType) {
        if (fileType.length() == 0) {
            return mActivity.getExternalFilesDir(null).getAbsolutePath();
        } else {
            return mActivity.getExternalFilesDir(fileType).getAbsolutePath();
        }
    }
}
