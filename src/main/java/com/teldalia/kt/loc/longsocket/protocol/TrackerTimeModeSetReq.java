package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the 12/24-hour clock of a watch: "SET_TIME_MODE&seq&{"imei","hourTime24"}", the key P_TM
 * pushes; answered by R_SET_TIME_MODE.
 */
public class TrackerTimeModeSetReq extends JsonReq {

    public static final String CMD = "SET_TIME_MODE";

    private final String imei;
    private final int hourTime24;

    public TrackerTimeModeSetReq(String imei, int hourTime24) {
        super(CMD);
        this.imei = imei;
        this.hourTime24 = hourTime24;
    }

    @Override
    protected Object para() throws JSONException {
        // The key matches what P_TM pushes. hourTime24 goes as a JSON number.
        return new JSONObject().put("imei", imei).put("hourTime24", hourTime24);
    }
}
