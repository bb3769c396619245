package org.prirotix.device;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Reads the device's Wi-Fi MAC address.
 */
public class MacAddressUtils {

    /**
     * The wlan0 interface's hardware address as "aa:bb:cc:dd:ee:ff". Without such an interface
     * the address WifiManager reports, or "" when there is none.
     */
    public static String getMac(Context context) throws Exception {
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            byte[] address = ni.getHardwareAddress();
            if (!"wlan0".equalsIgnoreCase(ni.getName()) || address == null) {
                continue;
            }
            StringBuilder buff = new StringBuilder();
            for (byte b : address) {
                if (buff.length() > 0) {
                    buff.append(":");
                }
                buff.append(String.format("%02x", b));
            }
            return buff.toString();
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info != null && info.getMacAddress() != null ? info.getMacAddress() : "";
    }
}
