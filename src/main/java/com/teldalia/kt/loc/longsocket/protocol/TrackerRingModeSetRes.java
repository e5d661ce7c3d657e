package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the ring mode; the screen stores the mode on success.
 */
public class TrackerRingModeSetRes extends StatusRes {

    public static final String CMD = "R_S_RING_MODE";

    public TrackerRingModeSetRes() {
        // Broadcast action the ring-mode screen waits on.
        super(CMD, "com.teldalia.kt.ringmodeset");
    }
}
