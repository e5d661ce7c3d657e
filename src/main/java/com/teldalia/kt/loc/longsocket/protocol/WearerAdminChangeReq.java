package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the admin role of a watch to another member:
 * "WEARER_CHANGE_ADMIN&seq&{"imei","wearerId"}", wearerId being that member's binding; answered by
 * R_WEARER_CHANGE_ADMIN.
 */
public class WearerAdminChangeReq extends JsonReq {

    public static final String CMD = "WEARER_CHANGE_ADMIN";

    private final String imei;
    private final String wearerId;

    public WearerAdminChangeReq(String imei, String wearerId) {
        super(CMD);
        this.imei = imei;
        this.wearerId = wearerId;
    }

    @Override
    protected Object para() throws JSONException {
        // wearerId names the new admin's binding, not the watch.
        return new JSONObject().put("imei", imei).put("wearerId", wearerId);
    }
}
