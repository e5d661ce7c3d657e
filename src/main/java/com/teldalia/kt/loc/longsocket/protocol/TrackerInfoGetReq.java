package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for a watch's model and firmware; answered by R_Q_TRACKER_INFO.
 */
public class TrackerInfoGetReq extends ImeiReq {

    public static final String CMD = "Q_TRACKER_INFO";

    public TrackerInfoGetReq(String imei) {
        // The reply is decoded as R_G_TRACKER_INFO is.
        super(CMD, imei);
    }
}
