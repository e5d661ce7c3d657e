package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the ring mode of a watch: "S_RING_MODE&seq&{"imei","ringing"}", the key P_RI pushes;
 * answered by R_S_RING_MODE.
 */
public class TrackerRingModeSetReq extends JsonReq {

    public static final String CMD = "S_RING_MODE";

    private final String imei;
    private final int ringing;

    public TrackerRingModeSetReq(String imei, int ringing) {
        super(CMD);
        this.imei = imei;
        this.ringing = ringing;
    }

    @Override
    protected Object para() throws JSONException {
        // The key matches what P_RI pushes, so the stored mode reads back the same. ringing is a
        // JSON number.
        return new JSONObject().put("imei", imei).put("ringing", ringing);
    }
}
