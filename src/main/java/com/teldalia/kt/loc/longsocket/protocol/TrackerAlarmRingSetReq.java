package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.AlarmRing;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sets the wake-up alarms of a watch: "S_ALARM_RING&seq&{"imei","rings":[{"time","enabled",
 * "week","ringType"},…]}"; answered by R_S_ALARM_RING.
 */
public class TrackerAlarmRingSetReq extends JsonReq {

    public static final String CMD = "S_ALARM_RING";

    private final String imei;
    private final List<AlarmRing> rings;

    public TrackerAlarmRingSetReq(String imei, List<AlarmRing> rings) {
        super(CMD);
        this.imei = imei;
        this.rings = rings;
    }

    @Override
    protected Object para() throws JSONException {
        // The rings go through Gson, so their keys are AlarmRing's field names. A null list
        // becomes "null", which JSONArray rejects with a JSONException.
        return new JSONObject().put("imei", imei).put("rings", new JSONArray(new Gson().toJson(rings)));
    }
}
