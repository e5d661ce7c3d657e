package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the do-not-disturb ranges; laid out and broadcast (quiettimeset) as
 * R_S_FORBID_RANGE.
 */
public class QuietTimeSetRes extends TrackerForbidTimeSetRes {

    public static final String CMD = "R_S_MUTE_RANGE";

    public QuietTimeSetRes() {
        // Only the command name differs. Decoding and broadcast come from R_S_FORBID_RANGE.
        cmd = CMD;
    }
}
