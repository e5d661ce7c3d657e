package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the 12/24-hour clock; the screen stores the mode on success.
 */
public class TrackerTimeModeSetRes extends StatusRes {

    public static final String CMD = "R_SET_TIME_MODE";

    public TrackerTimeModeSetRes() {
        // Broadcast action the clock-mode screen waits on.
        super(CMD, "com.teldalia.kt.timemodeset");
    }
}
