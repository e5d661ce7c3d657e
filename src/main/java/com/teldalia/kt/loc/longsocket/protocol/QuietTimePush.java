package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Pushed do-not-disturb ranges, "P_MUTE_RANGE&[{"imei","mrs":[…]}]"; cached and broadcast
 * (quiettimepush) as P_FORBID_RANGE.
 */
public class QuietTimePush extends TrackerForbidTimePush {

    public static final String CMD = "P_MUTE_RANGE";

    public QuietTimePush() {
        // Only the command name differs. Caching and broadcast come from P_FORBID_RANGE.
        cmd = CMD;
    }
}
