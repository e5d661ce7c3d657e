/*
 * Builds the M_SET_WIFI request. Unlike the requests with numeric codes, it uses the command-only
 * constructor. It sends the IMEI and Wi-Fi credentials as a JSON object after an id from
 * Utils.getDalayTimeId, as "&id&{json}".
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiConnectSetReq extends Packet {

    public static final String CMD = "M_SET_WIFI";
    private String imei;
    private String wifiName;
    private String wifiPassword;

    public WifiConnectSetReq() {
        super(CMD);
    }

    public WifiConnectSetReq(String imei , String wifiName , String wifiPassword) {
        super(CMD);
        this.imei = imei;
        this.wifiName = wifiName;
        this.wifiPassword = wifiPassword;
    }

    @Override
    protected String encodeArgs() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put with a null value removes the key, so a null field is left out of the
            // JSON rather than sent as null.
            jsonObject.put("imei", imei);
            jsonObject.put("wifiName", wifiName);
            jsonObject.put("wifiPassword", wifiPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return String.format("&%s&%s", Utils.getDalayTimeId(), jsonObject.toString());
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
