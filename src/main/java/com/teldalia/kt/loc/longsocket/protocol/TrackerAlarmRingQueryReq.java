package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the wake-up alarms of a watch; answered by R_Q_ALARM_RING.
 */
public class TrackerAlarmRingQueryReq extends ImeiReq {

    public static final String CMD = "Q_ALARM_RING";

    public TrackerAlarmRingQueryReq(String imei) {
        // Written by ImeiReq as "Q_ALARM_RING&seq&{"imei":…}".
        super(CMD, imei);
    }
}
