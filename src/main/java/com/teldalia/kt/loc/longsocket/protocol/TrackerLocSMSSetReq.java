package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Switches SMS location of a watch on ("1") or off ("0"): "S_SMS_LOC&seq&{"imei","sms_location"}";
 * answered by R_S_SMS_LOC.
 */
public class TrackerLocSMSSetReq extends JsonReq {

    public static final String CMD = "S_SMS_LOC";

    private String imei;
    private String value;

    /**
     * Leaves imei and value null. org.json's put drops a key whose value is null.
     */
    public TrackerLocSMSSetReq() {
        super(CMD);
    }

    public TrackerLocSMSSetReq(String imei, String value) {
        super(CMD);
        this.imei = imei;
        this.value = value;
    }

    @Override
    protected Object para() throws JSONException {
        // sms_location goes as a JSON string ("1" or "0"), not as a number like the other
        // switches.
        return new JSONObject().put("imei", imei).put("sms_location", value);
    }
}
