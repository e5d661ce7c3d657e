package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets a watch's location mode and sleep window:
 * "S_WORK_MODE&seq&{"imei","mode","interval","sleepStartTime","sleepEndTime","sleepEnabled"}",
 * interval in seconds and times as HHmm; answered by R_S_WORK_MODE with the stored work mode.
 */
public class TrackerWorkModeSetReq extends JsonReq {

    public static final String CMD = "S_WORK_MODE";

    private String imei;
    private String mode;
    private String interval;
    private String sleepStartTime;
    private String sleepEndTime;
    private boolean sleepEnabled;

    /**
     * Leaves every field null. Null values drop their keys, so the body holds only
     * sleepEnabled:false.
     */
    public TrackerWorkModeSetReq() {
        super(CMD);
    }

    public TrackerWorkModeSetReq(String imei, String mode, String interval, String sleepStartTime,
                                 String sleepEndTime, boolean sleepEnabled) {
        super(CMD);
        this.imei = imei;
        this.mode = mode;
        this.interval = interval;
        this.sleepStartTime = sleepStartTime;
        this.sleepEndTime = sleepEndTime;
        this.sleepEnabled = sleepEnabled;
    }

    @Override
    protected Object para() throws JSONException {
        // Interval and times stay strings, e.g. "60" and "0700"; sleepEnabled is a JSON boolean.
        return new JSONObject().put("imei", imei).put("mode", mode).put("interval", interval)
                .put("sleepStartTime", sleepStartTime).put("sleepEndTime", sleepEndTime)
                .put("sleepEnabled", sleepEnabled);
    }
}
