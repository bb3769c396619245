package com.bellevo.platform.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * Device capacities in megabytes, for utils.Device.
 */
class RuntimeSystemUtils {
    private static final long MB = 1024L * 1024L;

    private RuntimeSystemUtils() {
    }

    /**
     * Total RAM in MB.
     */
    public static long getSystemRamTotalMemSize(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem / MB;
    }

    /**
     * Total size of the data partition in MB.
     */
    public static long getStorageTotalSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getTotalBytes() / MB;
    }
}
