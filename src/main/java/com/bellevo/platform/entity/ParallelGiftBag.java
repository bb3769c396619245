/*
 * An immutable value holder: the constructor stores its seven arguments as given, nulls included,
 * and each getter returns one of them unchanged.
 */
package com.bellevo.platform.entity;

/**
 * Everything a gift-code exchange sends: the role, the channel and the logged-in user's
 * credentials.
 */
public class ParallelGiftBag {

    private final String serverId;
    private final String roleId;
    private final String sdkType;
    private final String channel;
    private final String openId;
    private final String openKey;
    private final String uid;

    /**
     * Arguments are taken by position and all are Strings, so callers must keep this order;
     * swapping two still compiles without complaint.
     */
    public ParallelGiftBag(String serverId, String roleId, String sdkType, String channel,
                           String openId, String openKey, String uid) {
        this.serverId = serverId;
        this.roleId = roleId;
        this.sdkType = sdkType;
        this.channel = channel;
        this.openId = openId;
        this.openKey = openKey;
        this.uid = uid;
    }

    public String getServerId() {
        return serverId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getSdkType() {
        return sdkType;
    }

    public String getChannel() {
        return channel;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenKey() {
        return openKey;
    }

    public String getUid() {
        return uid;
    }
}
