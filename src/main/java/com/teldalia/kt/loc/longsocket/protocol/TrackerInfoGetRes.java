package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to Q_TRACKER_INFO; laid out, stored (model, firmware, relationResponse) and broadcast
 * (trackerrelationquery) as R_G_TRACKER_INFO.
 */
public class TrackerInfoGetRes extends TrackerRelationQueryRes {

    public static final String CMD = "R_Q_TRACKER_INFO";

    public TrackerInfoGetRes() {
        // Only the name changes; decoding and broadcasting come from TrackerRelationQueryRes.
        cmd = CMD;
    }
}
