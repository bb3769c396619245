/*
 * Collects a snapshot of hardware, OS, display, network and battery properties when a Device is
 * constructed, and serialises it with toJson. The constructor pulls values from the nested
 * DeviceInfo helpers (settings, system display metrics, connectivity, reflection) and from
 * BuildInfo (android.os.Build fields). It also builds an Others object of further build fields,
 * which ends up as a string under the others key. The device ID comes from CommonUtils.readDevId,
 * which calls the static getDevId only when no ID has been stored yet. All values are fixed at
 * construction, so a new instance is needed to pick up changes such as the network type.
 */
package com.bellevo.platform.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.bellevo.lib.security.DigestUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class Device {

    private static final String PLATFORM = "android";
    private final String devId;
    private final String brand;
    private final String model;
    private final String device;
    private final String devName;
    private final String os;
    private final String osVer;
    private final String sdkVer;
    private final String cpu;
    /**
     * Screen size in pixels, taken from the system-wide display metrics.
     */
    private final int width;
    private final int height;
    /**
     * Truncating casts of the values RuntimeSystemUtils reports, in whatever units that class
     * uses.
     */
    private final int memory;
    private final int disk;
    /**
     * Battery capacity truncated to int; 0 when the reflective lookup fails.
     */
    private final int battery;
    private final String androidId;
    private final String netType;
    private final int dpi;
    /**
     * Diagonal size stored as the decimal string of a double.
     */
    private final String inch;

    /**
     * Not final because the JSONException catch in the constructor can leave it unassigned, and
     * therefore null.
     */
    private JSONObject others;

    private static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }


    /**
     * readDevId runs first and may create or write the parallel file as a side effect. sdkVer
     * stores the caller-supplied sdkInt as text rather than reading Build.VERSION.SDK_INT. A
     * JSONException from Others is only logged, which leaves others null.
     */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public Device(Context context, int sdkInt) {
        this.devId = CommonUtils.readDevId(context);
        this.brand = BuildInfo.getBrand();
        this.model = BuildInfo.getModel();
        this.device = BuildInfo.getDevice();
        this.devName = DeviceInfo.getDeviceName(context);
        this.os = PLATFORM;
        this.osVer = BuildInfo.getOSVersion();
        this.sdkVer = sdkInt + "";
        this.cpu = BuildInfo.getHardware();
        this.width = DeviceInfo.getDisplayWidth();
        this.height = DeviceInfo.getDisplayHeight();
        this.memory = (int) RuntimeSystemUtils.getSystemRamTotalMemSize(context);
        this.disk = (int) RuntimeSystemUtils.getStorageTotalSize();
        this.battery = (int) DeviceInfo.getBatteryTotal(context);
        this.androidId = DeviceInfo.getAndroidId(context);
        this.netType = DeviceInfo.getStringNetType(context);
        this.dpi = DeviceInfo.dpi();
        this.inch = DeviceInfo.inches() + "";
        try {
            this.others = new Others().toJSONObject();
        } catch (JSONException e) {
            Log.e("Biubiux2-Device", e.toString());
        }
    }

    /**
     * Passes the Android ID to DigestUtil.sha256Hex when one is available, and a fresh random UUID
     * otherwise. The result is stable across calls only in the first case; readDevId persists it
     * to cover the second.
     */
    @SuppressLint("HardwareIds")
    public static String getDevId(Context context) {
        String androidId = DeviceInfo.getAndroidId(context);
        return DigestUtil.sha256Hex(TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId);
    }

    public static String getNetworkType(Context context) {
        return DeviceInfo.getStringNetType(context);
    }

    /**
     * Keys mirror the field names, except androidId, which is written as androidid. others is
     * stored via toString, so consumers see a JSON-encoded string rather than a nested object. A
     * JSONException is logged and the partially filled object is returned.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("devId", this.devId);
            object.put("brand", this.brand);
            object.put("model", this.model);
            object.put("device", this.device);
            object.put("devName", this.devName);
            object.put("os", this.os);
            object.put("osVer", this.osVer);
            object.put("sdkVer", this.sdkVer);
            object.put("cpu", this.cpu);
            object.put("width", this.width);
            object.put("height", this.height);
            object.put("memory", this.memory);
            object.put("disk", this.disk);
            object.put("battery", this.battery);
            object.put("androidid", this.androidId);
            object.put("netType", this.netType);
            object.put("dpi", this.dpi);
            object.put("inch", this.inch);
            object.put("others", this.others.toString());
        } catch (JSONException e) {
            Log.e("Biubiux2-Device", e.toString());
        }
        return object;
    }

    public String toJsonString() {
        return this.toJson().toString();
    }

    private static class DeviceInfo {

        /**
         * Reads the user-visible device name from the global setting device_name; Settings returns
         * null when it is unset.
         */
        public static String getDeviceName(Context context) {
            return Settings.Global.getString(context.getContentResolver(), "device_name");
        }

        public static String getAndroidId(Context context) {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            Log.e("ParallelLog", "=============get=and=id=====================");
            return androidId;

        }

        public static int getDisplayWidth() {
            return getDisplayMetrics().widthPixels;
        }

        public static int getDisplayHeight() {
            return getDisplayMetrics().heightPixels;
        }

        public static float density() {
            return getDisplayMetrics().density;
        }

        public static int dpi() {
            return getDisplayMetrics().densityDpi;
        }

        public static float scaledDensity() {
            return getDisplayMetrics().scaledDensity;
        }

        /**
         * Diagonal in inches: each pixel dimension divided by its physical dpi gives the length of
         * that side in inches, and Pythagoras combines the two. For example, 1080x2400 at 400 dpi
         * gives 2.7 and 6.0, so sqrt(7.29 + 36) ≈ 6.58.
         */
        public static double inches() {
            int width = getDisplayWidth();
            int height = getDisplayHeight();

            double x = (double) width / getDisplayMetrics().xdpi;
            double y = (double) height / getDisplayMetrics().ydpi;

            return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
        }

        /**
         * Reflects into the hidden com.android.internal.os.PowerProfile class and calls
         * getBatteryCapacity. Any exception, including the class or method being absent, leaves
         * the result at 0.
         */
        public static double getBatteryTotal(Context context) {
            double power = 0;
            try {
                Object o = Class.forName("com.android.internal.os.PowerProfile").getConstructor(Context.class).newInstance(context);
                power = (double) Class.forName("com.android.internal.os.PowerProfile").getMethod("getBatteryCapacity").invoke(o);
            } catch (Exception e) {
            }

            return power;
        }

        /**
         * Uses the NetworkInfo API. No active network gives NONE and Wi-Fi gives WIFI. Cellular
         * connections are bucketed by subtype into a generation, and any other transport gives
         * OTHER.
         */
        public static int getNetTypeByNetworkInfo(Context context) {
            NetworkInfo info = getConnectivityManager(context).getActiveNetworkInfo();

            if (info == null) {
                return NetType.NONE;
            }

            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                return NetType.WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                int subType = info.getSubtype();
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return NetType.MOBILE_5G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return NetType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return NetType.MOBILE_3G;

                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return NetType.MOBILE_2G;

                    // Cellular subtypes not listed above get the generic MOBILE code.
                    default:
                        return NetType.MOBILE;
                }
            } else {
                return NetType.OTHER;
            }

        }

        /**
         * Maps the numeric code to the lowercase label stored in the netType field; for example,
         * an LTE connection yields 35, which becomes "4g".
         */
        public static String getStringNetType(Context context) {
            String netType = "none";
            switch (getNetTypeByNetworkInfo(context)) {
                case NetType.MOBILE_2G:
                    netType = "2g";
                    break;
                case NetType.MOBILE_3G:
                    netType = "3g";
                    break;
                case NetType.MOBILE_4G:
                    netType = "4g";
                    break;
                case NetType.MOBILE_5G:
                    netType = "5g";
                    break;
                case NetType.NONE:
                    netType = "none";
                    break;
                case NetType.OTHER:
                    netType = "unknown";
                    break;
                case NetType.WIFI:
                    netType = "wifi";
                    break;
                default:
                    netType = "none";
                    break;

            }
            return netType;
        }

        /**
         * Resources.getSystem() supplies system-wide metrics that are not tied to any app Context,
         * so these helpers need no Context argument.
         */
        private static DisplayMetrics getDisplayMetrics() {
            return getResources().getDisplayMetrics();
        }

        private static Resources getResources() {
            return Resources.getSystem();
        }

        /**
         * Codes are only compared for equality, so each just needs a distinct value.
         */
        public interface NetType {
            int NONE = 0;
            int WIFI = 1;
            int MOBILE = 2;
            int MOBILE_2G = 33;
            int MOBILE_3G = 34;
            int MOBILE_4G = 35;
            int MOBILE_5G = 36;
            int OTHER = 3;
        }

    }

    /**
     * Thin static accessors over android.os.Build, used by the Device constructor and by Others.
     */
    public static class BuildInfo {
        public BuildInfo() {
        }

        public static String getOSVersion() {
            return Build.VERSION.RELEASE;
        }

        public static String getBoard() {
            return Build.BOARD;
        }

        public static String getManufacturer() {
            return Build.MANUFACTURER;
        }

        public static String getDevice() {
            return Build.DEVICE;
        }

        public static String getBootLoader() {
            return Build.BOOTLOADER;
        }

        public static String getType() {
            return Build.TYPE;
        }

        public static String getModel() {
            return Build.MODEL;
        }

        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getRadioVersion() {
            return Build.getRadioVersion();
        }

        public static String getDisplay() {
            return Build.DISPLAY;
        }

        public static String getFingerPrint() {
            return Build.FINGERPRINT;
        }

        /**
         * On API 21+ it joins every SUPPORTED_ABIS entry with a trailing comma and then deletes
         * the last comma, so arm64-v8a and armeabi-v7a give "arm64-v8a,armeabi-v7a". Older
         * releases fall back to the single CPU_ABI field.
         */
        public static String getCpuABI() {
            StringBuilder builder = new StringBuilder();
            if (Build.VERSION.SDK_INT >= 21) {
                String[] abis = Build.SUPPORTED_ABIS;
                int length = abis.length;

                for (int index = 0; index < length; ++index) {
                    String abi = abis[index];
                    builder.append(abi);
                    builder.append(",");
                }

                builder.delete(builder.length() - 1, builder.length());
            } else {
                builder.delete(0, builder.length());
                builder.append(Build.CPU_ABI);
            }

            return builder.toString();
        }

        public static String getCpuABI2() {
            return Build.CPU_ABI2;
        }

        public static String getHardware() {
            return Build.HARDWARE;
        }

        public static String getHost() {
            return Build.HOST;
        }

        public static String getProduct() {
            return Build.PRODUCT;
        }

        public static String getTags() {
            return Build.TAGS;
        }

        public static String getUser() {
            return Build.USER;
        }

        public static String getId() {
            return Build.ID;
        }
    }

    /**
     * Secondary build properties kept apart from the main fields; Device serialises them under
     * others.
     */
    private static class Others {
        private final String abi;
        private final String BootLoader;
        private final String board;
        private final String display;
        private final String host;
        private final String id;
        private final String FingerPrint;
        private final String Manufacturer;
        private final String product;
        private final String tags;

        public Others() {
            this.abi = BuildInfo.getCpuABI();
            this.BootLoader = BuildInfo.getBootLoader();
            this.board = BuildInfo.getBoard();
            this.display = BuildInfo.getDisplay();
            this.host = BuildInfo.getHost();
            this.id = BuildInfo.getId();
            this.FingerPrint = BuildInfo.getFingerPrint();
            this.Manufacturer = BuildInfo.getManufacturer();
            this.product = BuildInfo.getProduct();
            this.tags = BuildInfo.getTags();
        }

        /**
         * Field names are used verbatim as JSON keys, including the capitalised BootLoader,
         * FingerPrint and Manufacturer.
         */
        public JSONObject toJSONObject() throws JSONException {
            JSONObject object = new JSONObject();
            object.put("abi", this.abi);
            object.put("BootLoader", this.BootLoader);
            object.put("board", this.board);
            object.put("display", this.display);
            object.put("host", this.host);
            object.put("id", this.id);
            object.put("FingerPrint", this.FingerPrint);
            object.put("Manufacturer", this.Manufacturer);
            object.put("product", this.product);
            object.put("tags", this.tags);
            return object;
        }
    }
}
