package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches the call white list of a watch: "E_WL&seq&{"imei","on"}"; answered by R_E_WL.
 */
public class TrackerWhiteListSetReq extends JsonReq {

    public static final String CMD = "E_WL";

    private final String imei;
    private final int on;

    public TrackerWhiteListSetReq(String imei, int on) {
        super(CMD);
        this.imei = imei;
        this.on = on;
    }

    @Override
    protected Object para() throws JSONException {
        // on goes as a JSON number, as P_E_WL pushes it back.
        return new JSONObject().put("imei", imei).put("on", on);
    }
}
