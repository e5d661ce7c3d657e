package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the latest data (location, power, steps) of a watch; answered by R_Q_TLD.
 */
public class TrackerLDGetReq extends ImeiReq {

    public static final String CMD = "Q_TLD";

    public TrackerLDGetReq() {
        // Builds the request with no imei.
        super(CMD, null);
    }

    public TrackerLDGetReq(String imei) {
        super(CMD, imei);
    }
}
