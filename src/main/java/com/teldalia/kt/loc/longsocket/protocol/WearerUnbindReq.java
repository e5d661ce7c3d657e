package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes a member from a watch: "WEARER_ADMIN_DELETE&seq&{"imei","wearerId","memberId"}";
 * answered by R_WEARER_ADMIN_DELETE.
 */
public class WearerUnbindReq extends JsonReq {

    public static final String CMD = "WEARER_ADMIN_DELETE";

    private final String imei;
    private final String wearerId;
    private final String memberId;

    public WearerUnbindReq(String imei, String wearerId, String memberId) {
        super(CMD);
        this.imei = imei;
        this.wearerId = wearerId;
        this.memberId = memberId;
    }

    @Override
    protected Object para() throws JSONException {
        // org.json drops a key whose value is null, so a null id goes out as a missing key.
        return new JSONObject().put("imei", imei).put("wearerId", wearerId).put("memberId", memberId);
    }
}
