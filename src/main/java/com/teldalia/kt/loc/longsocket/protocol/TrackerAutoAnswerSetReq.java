package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets auto answer of a watch: "S_AUTO_ANSWER&seq&{"imei","auto_type","auto_time"}" (mode and
 * delay), the keys P_AA pushes; answered by R_S_AUTO_ANSWER.
 */
public class TrackerAutoAnswerSetReq extends JsonReq {

    public static final String CMD = "S_AUTO_ANSWER";

    private final String imei;
    private final int type;
    private final int time;

    public TrackerAutoAnswerSetReq(String imei, int type, int time) {
        super(CMD);
        this.imei = imei;
        this.type = type;
        this.time = time;
    }

    @Override
    protected Object para() throws JSONException {
        // The keys match those P_AA pushes, so a stored setting reads back the same. Mode and
        // delay go as JSON numbers.
        return new JSONObject().put("imei", imei).put("auto_type", type).put("auto_time", time);
    }
}
