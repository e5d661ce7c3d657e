package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.NewLocalertTimeData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Updates location-alert time windows: "U_LOCATION_TIMES&seq&[{…}]", each window laid out as in
 * C_LOCATION_TIMES plus its "id"; answered by R_U_LOCATION_TIMES.
 */
public class NewLocAlertTimeUpdateReq extends JsonReq {

    public static final String CMD = "U_LOCATION_TIMES";

    private List<NewLocalertTimeData> times;

    public NewLocAlertTimeUpdateReq() {
        super(CMD);
    }

    public NewLocAlertTimeUpdateReq(List<NewLocalertTimeData> times) {
        super(CMD);
        this.times = times;
    }

    @Override
    protected Object para() throws JSONException {
        JSONArray array = new JSONArray();
        // One object per window, in list order. An empty list sends "[]".
        for (NewLocalertTimeData time : times) {
            // Null fields are left out by JSONObject.put, so the server sees them missing rather
            // than null. The names must stay those of C_LOCATION_TIMES.
            array.put(new JSONObject().put("id", time.id).put("name", time.name).put("imei", time.imei)
                    .put("wearerId", time.wearerId).put("type", time.type).put("enabled", time.enabled)
                    .put("eachEnabled", time.eachEnabled).put("weekType", time.weekType)
                    .put("startTime", time.startTime).put("endTime", time.endTime));
        }
        return array;
    }
}
