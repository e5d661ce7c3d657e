package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to switching the call white list; the screen stores the setting on success.
 */
public class TrackerWhiteListSetRes extends StatusRes {

    public static final String CMD = "R_E_WL";

    public TrackerWhiteListSetRes() {
        // Broadcast action the white-list screen waits on.
        super(CMD, "com.teldalia.kt.whitelistset");
    }
}
