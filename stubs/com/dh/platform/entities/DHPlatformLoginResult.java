// Stand-in for the DH SDK's login result (outside code that cannot be had). Serialized with Gson;
// the field names are the keys the game side reads.
package com.dh.platform.entities;

public class DHPlatformLoginResult {
    public String accountid;
    public String account;
    public String token;
    public String timestamp;
    public String sign;
    public String logintype;
}
