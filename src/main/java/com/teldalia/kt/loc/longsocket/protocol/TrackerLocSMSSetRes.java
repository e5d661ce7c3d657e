package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to switching SMS location on or off.
 */
public class TrackerLocSMSSetRes extends StatusRes {

    public static final String CMD = "R_S_SMS_LOC";

    public TrackerLocSMSSetRes() {
        // Broadcast action the SMS-location screen waits on.
        super(CMD, "com.teldalia.kt.locsmsset");
    }
}
