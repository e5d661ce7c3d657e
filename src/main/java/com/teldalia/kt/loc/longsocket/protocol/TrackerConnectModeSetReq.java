package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets the connect mode of a watch: "S_CONNECT_MODE&seq&{"imei","connect_mode"}", the key P_CM
 * pushes; answered by R_S_CONNECT_MODE.
 */
public class TrackerConnectModeSetReq extends JsonReq {

    public static final String CMD = "S_CONNECT_MODE";

    private final String imei;
    private final int connectMode;

    public TrackerConnectModeSetReq(String imei, int connectMode) {
        super(CMD);
        this.imei = imei;
        this.connectMode = connectMode;
    }

    @Override
    protected Object para() throws JSONException {
        // The key matches what P_CM pushes, so the stored mode reads back the same. The mode is a
        // JSON number.
        return new JSONObject().put("imei", imei).put("connect_mode", connectMode);
    }
}
