package com.teldalia.kt.loc.data;

/**
 * One setting of a watch (key, value, enabled flag; -1 = no flag) or, with event and time, one
 * event the watch reported.
 */
public class WearerPara {
    public String imei;
    public String key;
    public String value;
    public int enabled;
    public String event;
    public String time;

    /** A setting not yet tied to a watch. */
    public WearerPara(String key, String value, int enabled) {
        // Pass -1 as enabled for a setting that has no flag.
        this.key = key;
        this.value = value;
        this.enabled = enabled;
    }

    public WearerPara(String imei, String key, String value, int enabled) {
        this(key, value, enabled);
        this.imei = imei;
    }

    /** An event the watch pushed: its id, value and time. */
    public WearerPara(String imei, String event, String value, String time) {
        // key stays null and enabled stays 0 here, not the -1 no-flag value, so events are told
        // apart by event.
        this.imei = imei;
        this.event = event;
        this.value = value;
        this.time = time;
    }
}
