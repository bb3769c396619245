/*
 * Holds one game role's descriptive data as strings, either filled field by field through setters
 * or copied in one pass from a JSON object. Numeric values such as level or balance are kept as
 * text. Type gives integer codes for the moments at which role data is reported.
 */
package com.bellevo.platform.entity;

import org.json.JSONObject;

public class ParallelRoleInfo {

    /**
     * All fields are strings, so values like level, roleBalance or rolePower must be parsed by
     * whoever needs them as numbers.
     */
    private String areaId;
    private String areaName;
    private String channel;
    private String serverId;
    private String serverName;
    private String roleName;
    private String roleId;
    private String roleBalance;
    private String roleCreateTime;
    private String roleGender;
    private String rolePower;
    private String level;
    private String userVipLevel;
    private String partyId;
    private String partyName;
    private String partyRoleId;
    private String partyRoleName;
    private String professionId;
    private String profession;
    /**
     * friendList is stored as one string, not as a list, exactly as it appears in the JSON or the
     * setter.
     */
    private String friendList;
    /**
     * extra is a free-form string passed through unchanged.
     */
    private String extra;

    /**
     * Leaves every field null; setters must then fill in whatever the caller needs.
     */
    public ParallelRoleInfo() {
    }

    /**
     * Keys match the field names one to one, so renaming a field means changing its JSON key here
     * too.
     */
    public ParallelRoleInfo(JSONObject jb){
        // A null object leaves every field null, the same as the no-argument constructor.
        if (jb == null){
            return;
        }
        // optString turns a missing key into an empty string and converts other JSON values to
        // text, so {"level":12} gives level "12". After this constructor, a field is never null
        // when the object was non-null.
        areaId = jb.optString("areaId");
        areaName = jb.optString("areaName");
        channel = jb.optString("channel");
        serverId = jb.optString("serverId");
        serverName = jb.optString("serverName");
        roleName = jb.optString("roleName");
        roleId = jb.optString("roleId");
        roleBalance = jb.optString("roleBalance");
        // The creation time is kept as the string it was sent in; no date parsing happens here.
        roleCreateTime = jb.optString("roleCreateTime");
        roleGender = jb.optString("roleGender");
        rolePower = jb.optString("rolePower");
        level = jb.optString("level");
        // The VIP level is read as text like every other field, so a JSON number here becomes its
        // decimal string.
        userVipLevel = jb.optString("userVipLevel");
        partyId = jb.optString("partyId");
        partyName = jb.optString("partyName");
        partyRoleId = jb.optString("partyRoleId");
        partyRoleName = jb.optString("partyRoleName");
        professionId = jb.optString("professionId");
        profession = jb.optString("profession");
        friendList = jb.optString("friendList");
        extra = jb.optString("extra");
    }

    /**
     * Getters and setters do no validation, so a setter can put back a null that the JSON
     * constructor would have turned into an empty string.
     */
    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getRoleGender() {
        return roleGender;
    }

    public void setRoleGender(String roleGender) {
        this.roleGender = roleGender;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getUserVipLevel() {
        return userVipLevel;
    }

    public void setUserVipLevel(String userVipLevel) {
        this.userVipLevel = userVipLevel;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendList() {
        return friendList;
    }

    public void setFriendList(String friendList) {
        this.friendList = friendList;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    @Override
    public String toString() {
        // Builds a single-line dump with each value in single quotes, so a null field shows as
        // 'null' and an empty one as ''.
        return "ParallelRoleInfo{" +
                "channel='" + channel + '\'' +
                ", serverId='" + serverId + '\'' +
                ", serverName='" + serverName + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleId='" + roleId + '\'' +
                ", roleBalance='" + roleBalance + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", roleGender='" + roleGender + '\'' +
                ", rolePower='" + rolePower + '\'' +
                ", level='" + level + '\'' +
                ", userVipLevel='" + userVipLevel + '\'' +
                ", partyId='" + partyId + '\'' +
                ", partyName='" + partyName + '\'' +
                ", partyRoleId='" + partyRoleId + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", professionId='" + professionId + '\'' +
                ", profession='" + profession + '\'' +
                ", friendList='" + friendList + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }

    /**
     * Event codes 1 to 4, numbered in the order a role goes through: creation, level-up, entering
     * the game and leaving it.
     */
    public interface Type {
        /**
         * CREATE_ROLE is 1; the codes start at 1, so 0 matches none of them.
         */
        int CREATE_ROLE = 1;
        int ROLE_UPGRADE = 2;
        int ENTER_GAME = 3;
        int EXIT_GAME = 4;
    }
}
