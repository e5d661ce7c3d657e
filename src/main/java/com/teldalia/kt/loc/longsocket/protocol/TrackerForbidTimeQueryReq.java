package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the forbidden (class-time) ranges of a watch; answered by R_Q_FORBID_RANGE.
 */
public class TrackerForbidTimeQueryReq extends ImeiReq {

    public static final String CMD = "Q_FORBID_RANGE";

    public TrackerForbidTimeQueryReq(String imei) {
        // Only the command differs from the other per-watch queries.
        super(CMD, imei);
    }
}
