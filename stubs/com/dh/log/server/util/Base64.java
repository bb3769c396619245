// Stand-in for the DH SDK's Base64 helper (outside code that cannot be had); hands on to java.util.Base64.
package com.dh.log.server.util;

public final class Base64 {
    private Base64() {
    }

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
