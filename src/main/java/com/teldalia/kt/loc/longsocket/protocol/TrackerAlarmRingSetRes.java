package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the wake-up alarms; the screen caches its list and queries again.
 */
public class TrackerAlarmRingSetRes extends StatusRes {

    public static final String CMD = "R_S_ALARM_RING";

    public TrackerAlarmRingSetRes() {
        // Broadcast action the alarm screen waits on for this reply.
        super(CMD, "com.teldalia.kt.alarmringset");
    }
}
