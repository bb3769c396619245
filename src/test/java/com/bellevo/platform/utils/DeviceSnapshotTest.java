/*
 * Sets Robolectric's memory info and the data-directory disk stats, builds a Device snapshot, and
 * checks the JSON it reports, with memory and disk converted from bytes to megabytes.
 */
package com.bellevo.platform.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceSnapshotTest {

    @Test
    public void snapshotHoldsTheDeviceWithItsMemoryAndDiskInMegabytes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 3 GiB is 3 × 1024 = 3072 megabytes, the memory value asserted below.
        memory.totalMem = 3L * 1024 * 1024 * 1024;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 8 × 1024 × 1024 blocks of ShadowStatFs's 4096-byte block size make 32 GiB, or 32768
        // megabytes; the disk value is this total size, not the 1000 free blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8 * 1024 * 1024, 1000, 1000);

        JSONObject json = new Device(app, 35).toJson();
        assertEquals(3072, json.getInt("memory"));
        assertEquals(32768, json.getInt("disk"));
        assertEquals(CommonUtils.readDevId(app), json.getString("devId"));
        // Robolectric's default network: mobile, connected, EDGE.
        assertEquals("2g", json.getString("netType"));
        assertEquals(android.os.Build.MODEL, json.getString("model"));
        assertEquals(android.os.Build.BOARD, new JSONObject(json.getString("others")).getString("board"));
    }
}
