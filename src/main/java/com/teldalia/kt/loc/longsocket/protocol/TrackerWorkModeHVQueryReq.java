package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the work mode of a watch with weekly location periods; answered by R_Q_WORK_MODE_HV.
 */
public class TrackerWorkModeHVQueryReq extends ImeiReq {

    public static final String CMD = "Q_WORK_MODE_HV";

    public TrackerWorkModeHVQueryReq(String imei) {
        // Only the command differs from Q_WORK_MODE's body.
        super(CMD, imei);
    }
}
