package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to sending Wi-Fi credentials to the watch.
 */
public class WifiConnectSetRes extends StatusRes {

    public static final String CMD = "R_M_SET_WIFI";

    public WifiConnectSetRes() {
        // Receivers must register this exact action to hear the Wi-Fi reply.
        super(CMD, "com.teldalia.kt.wificonnectset");
    }
}
