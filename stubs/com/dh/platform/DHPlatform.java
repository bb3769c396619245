// Stand-in for the DH SDK's platform entry (outside code that cannot be had): hands out the DH
// server client.
package com.dh.platform;

public final class DHPlatform {
    private static final DHPlatform INSTANCE = new DHPlatform();
    private final DHSDKCfg sdkCfg = new DHSDKCfg();

    private DHPlatform() {
    }

    public static DHPlatform getInstance() {
        return INSTANCE;
    }

    /** The DH server (account login, orders, receipt checks). */
    public DHSDKCfg getSDKCfg() {
        return sdkCfg;
    }
}
