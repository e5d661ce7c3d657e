package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the work mode of a watch: "Q_WORK_MODE&seq&{"imei"}"; answered by R_Q_WORK_MODE.
 */
public class TrackerWorkModeQueryReq extends ImeiReq {

    public static final String CMD = "Q_WORK_MODE";

    public TrackerWorkModeQueryReq() {
        super(CMD, null);
    }

    public TrackerWorkModeQueryReq(String seq, String imei) {
        super(CMD, imei);
        // The caller's sequence replaces the one the request would carry, so the reply can be
        // matched to it.
        this.seq = seq;
    }
}
