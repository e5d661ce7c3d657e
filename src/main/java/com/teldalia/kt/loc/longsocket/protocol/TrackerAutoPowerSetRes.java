package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the automatic power on/off; the screen queries again on success.
 */
public class TrackerAutoPowerSetRes extends StatusRes {

    public static final String CMD = "R_S_AUTO_POWER";

    public TrackerAutoPowerSetRes() {
        // Broadcast action the auto-power screen waits on.
        super(CMD, "com.teldalia.kt.autopowerset");
    }
}
