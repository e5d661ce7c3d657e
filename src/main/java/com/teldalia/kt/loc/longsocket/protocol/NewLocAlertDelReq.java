package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Deletes location alerts: "D_LOCATION_INFO&seq&[{"imei","wearerId","id"},…]", laid out as
 * D_LOCATION_TIMES; answered by R_D_LOCATION_INFO.
 */
public class NewLocAlertDelReq extends JsonReq {

    public static final String CMD = "D_LOCATION_INFO";

    private List<String> ids;
    private String imei;
    private String wearerId;

    public NewLocAlertDelReq() {
        super(CMD);
    }

    public NewLocAlertDelReq(List<String> ids, String imei, String wearerId) {
        super(CMD);
        this.ids = ids;
        this.imei = imei;
        this.wearerId = wearerId;
    }

    @Override
    protected Object para() throws JSONException {
        JSONArray array = new JSONArray();
        // One object per id, each repeating the same imei and wearerId: ids "5" and "7" give two
        // objects. An empty list sends "[]".
        for (String id : ids) {
            array.put(new JSONObject().put("imei", imei).put("wearerId", wearerId).put("id", id));
        }
        return array;
    }
}
