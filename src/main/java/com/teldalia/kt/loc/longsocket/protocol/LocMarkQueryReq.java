package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for the location marks of one type of a wearer:
 * "Q_LOC_MARK&seq&{"imei":…,"locationType":n}" when the screen names the watch by imei, else
 * "{"wearerId":…,"locationType":n}"; answered by R_Q_LOC_MARK.
 */
public class LocMarkQueryReq extends JsonReq {

    public static final String CMD = "Q_LOC_MARK";

    private String key;
    private int type;
    private boolean byImei;

    public LocMarkQueryReq() {
        super(CMD);
    }

    public LocMarkQueryReq(String key, int type, boolean byImei) {
        super(CMD);
        this.key = key;
        this.type = type;
        this.byImei = byImei;
    }

    @Override
    protected Object para() throws JSONException {
        // Exactly one key names the watch: key "123", type 2 and byImei false give
        // {"wearerId":"123","locationType":2}.
        return new JSONObject().put(byImei ? "imei" : "wearerId", key).put("locationType", type);
    }
}
