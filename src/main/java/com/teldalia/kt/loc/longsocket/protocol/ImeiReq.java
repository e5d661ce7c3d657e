package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the requests whose only argument is a watch's imei: "CMD&seq&{"imei":"<imei>"}".
 */
public abstract class ImeiReq extends JsonReq {

    /**
     * A null imei drops the key, so the argument is "{}".
     */
    private final String imei;

    protected ImeiReq(String cmd, String imei) {
        super(cmd);
        this.imei = imei;
    }

    @Override
    protected Object para() throws JSONException {
        return new JSONObject().put("imei", imei);
    }
}
