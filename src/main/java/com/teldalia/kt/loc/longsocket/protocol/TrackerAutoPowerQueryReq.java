/*
 * Builds the auto-power query request for one imei. encodeArgs writes &9080& followed by a JSON
 * object holding that imei, and the reply is decoded by TrackerAutoPowerQueryRes, which shares
 * code 9080.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerAutoPowerQueryReq extends Packet {
    public static final String CMD = "MQ_AUTO_POWER";

    private String imei;

    public TrackerAutoPowerQueryReq() {
        super(9080, CMD);
    }

    public TrackerAutoPowerQueryReq(String imei) {
        super(9080, CMD);
        this.imei = imei;
    }

    @Override
    protected String encodeArgs() {
        JSONObject jsonObj = new JSONObject();
        try {
            // If put throws a JSONException it is swallowed, and the object is encoded without
            // imei.
            jsonObj.put("imei", imei);
        } catch (JSONException e) {
        }

        return String.format("&%s&%s", 9080, jsonObj.toString());
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
