package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.data.QuietTime;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Sets the do-not-disturb ranges of a watch: "S_MUTE_RANGE&seq&{"imei","mrs":[QuietTime…]}", each
 * range in the shape R_Q_MUTE_RANGE returns; answered by R_S_MUTE_RANGE.
 */
public class QuietTimeSetReq extends JsonReq {

    public static final String CMD = "S_MUTE_RANGE";

    private String imei;
    private List<QuietTime> ranges;

    public QuietTimeSetReq() {
        super(CMD);
    }

    public QuietTimeSetReq(String imei, List<QuietTime> ranges) {
        super(CMD);
        this.imei = imei;
        this.ranges = ranges;
    }

    @Override
    protected Object para() throws JSONException {
        // Gson leaves null fields out. A null list serializes to "null", which JSONArray rejects,
        // and JsonReq then sends "{}".
        return new JSONObject().put("imei", imei).put("mrs", new JSONArray(new Gson().toJson(ranges)));
    }
}
