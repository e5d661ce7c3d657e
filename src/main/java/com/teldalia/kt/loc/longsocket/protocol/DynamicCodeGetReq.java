package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a watch's dynamic validation code: "G_TRACKER_VALIDATION_CODE&seq&{"wearerId"}";
 * answered by R_G_TRACKER_VALIDATION_CODE.
 */
public class DynamicCodeGetReq extends JsonReq {

    public static final String CMD = "G_TRACKER_VALIDATION_CODE";

    private String wearerId;

    public DynamicCodeGetReq() {
        // Leaves wearerId null, which sends the argument as "{}".
        super(CMD);
    }

    public DynamicCodeGetReq(String wearerId) {
        super(CMD);
        this.wearerId = wearerId;
    }

    @Override
    protected Object para() throws JSONException {
        // A null wearerId drops the key, since JSONObject.put removes null values.
        return new JSONObject().put("wearerId", wearerId);
    }
}
