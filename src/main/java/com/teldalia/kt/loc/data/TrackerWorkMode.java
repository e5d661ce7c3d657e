package com.teldalia.kt.loc.data;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.List;

/**
 * The work mode of a watch: location mode, interval in seconds, sleep time "HHmm"–"HHmm", and on
 * newer watches the interval switch and the periods the interval applies in.
 */
public class TrackerWorkMode {
    public String imei;
    public String mode;
    public String interval;
    public String sleepStartTime;
    public String sleepEndTime;
    /**
     * This and intervalEnabled are false when the reply leaves them out.
     */
    public boolean sleepEnabled;
    public boolean intervalEnabled;
    /**
     * Null when the watch sends no periods.
     */
    public List<QuietTime> intervalRange;

    /**
     * Gson reads the JSON text, so keys must match the field names exactly; keys not sent leave
     * fields at their defaults.
     */
    public static TrackerWorkMode getInstance(JSONObject json) {
        return new Gson().fromJson(json.toString(), TrackerWorkMode.class);
    }

    public String getImei() {
        return imei;
    }

    public String getMode() {
        return mode;
    }

    public String getInterval() {
        return interval;
    }

    public String getStartTime() {
        return sleepStartTime;
    }

    public String getEndTime() {
        return sleepEndTime;
    }

    public boolean getSleepEnable() {
        return sleepEnabled;
    }
}
