// Stand-in for the DH SDK's role event types (outside code that cannot be had).
package com.dh.platform.entities;

public final class DHPlatformGameUserInfo {
    public static final String LOGIN_GAME = "LOGIN_GAME";

    private DHPlatformGameUserInfo() {
    }
}
