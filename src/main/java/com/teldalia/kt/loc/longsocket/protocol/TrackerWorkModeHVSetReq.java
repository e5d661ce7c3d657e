package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.QuietTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;

/**
 * Sets the work mode of a watch with weekly location periods: S_WORK_MODE's object plus
 * "intervalEnabled" (the location switch) and "intervalRange":[QuietTime] (the period the
 * interval applies in); answered by R_S_WORK_MODE_HV.
 */
public class TrackerWorkModeHVSetReq extends TrackerWorkModeSetReq {

    public static final String CMD = "S_WORK_MODE_HV";

    private final boolean intervalEnabled;
    private final QuietTime intervalRange;

    public TrackerWorkModeHVSetReq(String imei, String mode, String interval, String sleepStartTime,
                                   String sleepEndTime, boolean sleepEnabled, boolean intervalEnabled,
                                   QuietTime intervalRange) {
        super(imei, mode, interval, sleepStartTime, sleepEndTime, sleepEnabled);
        // Replaced after super(), which set S_WORK_MODE.
        cmd = CMD;
        this.intervalEnabled = intervalEnabled;
        this.intervalRange = intervalRange;
    }

    @Override
    protected Object para() throws JSONException {
        // The cast holds because TrackerWorkModeSetReq.para builds a JSONObject. The single range
        // goes as a one-element array, and a null range gives [null]. intervalEnabled is a JSON
        // boolean.
        return ((JSONObject) super.para()).put("intervalEnabled", intervalEnabled).put("intervalRange",
                new JSONArray(new Gson().toJson(Collections.singletonList(intervalRange))));
    }
}
