package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches an alert area on or off: "ENABLE_ALERT_AREA&seq&{"imei","id","enabled"}", where imei is
 * the watch key the screen has (its imei or its wearer id); answered by R_ENABLE_ALERT_AREA.
 */
public class AlertAreaEnableSetReq extends JsonReq {

    public static final String CMD = "ENABLE_ALERT_AREA";

    /**
     * Whatever key the screen holds, imei or wearer id, is sent unchanged.
     */
    private final String imei;
    private final String areaId;
    private final boolean enabled;

    public AlertAreaEnableSetReq(String imei, String areaId, boolean enabled) {
        super(CMD);
        this.imei = imei;
        this.areaId = areaId;
        this.enabled = enabled;
    }

    @Override
    protected Object para() throws JSONException {
        // enabled goes out as a JSON true or false, not 1 or 0.
        return new JSONObject().put("imei", imei).put("id", areaId).put("enabled", enabled);
    }
}
