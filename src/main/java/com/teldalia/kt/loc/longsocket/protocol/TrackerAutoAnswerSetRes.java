package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting auto answer; the screen stores the setting on success.
 */
public class TrackerAutoAnswerSetRes extends StatusRes {

    public static final String CMD = "R_S_AUTO_ANSWER";

    public TrackerAutoAnswerSetRes() {
        // Broadcast action the auto-answer screen waits on.
        super(CMD, "com.teldalia.kt.autoanswerset");
    }
}
