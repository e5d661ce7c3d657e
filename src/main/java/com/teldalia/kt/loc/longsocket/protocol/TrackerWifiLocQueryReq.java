/*
 * Builds the Wi-Fi location query as one JSON object rather than ampersand-separated fields. It
 * takes id, cmd and memberID from the base packet, adds the server version from the SDK, and puts
 * the IMEI under "para".
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class TrackerWifiLocQueryReq extends Packet{
    public static final String CMD = "Q_WIFI_LOCATION";

    private String mImei;

    public TrackerWifiLocQueryReq() {
        super(9050,"Q_WIFI_LOCATION");
    }

    public TrackerWifiLocQueryReq(String imei) {
        super(9050,"Q_WIFI_LOCATION");
        mImei = imei;
    }

    @Override
    protected String encodeArgs() {
        JSONObject json = new JSONObject();
        try {
            // These values come from the base Packet, so they must already be set when encodeArgs
            // runs.
            json.put("id",id);
            json.put("cmd", cmd);
            json.put("memberID", memberID);
            JSONObject versionJson = new JSONObject();
            versionJson.put("versionServer", LoveSdk.getLoveSdk().getServerVersion());
            json.put("versionData", versionJson);
            JSONObject paraJson = new JSONObject();
            paraJson.put("imei", mImei);

            json.put("para",paraJson);
        } catch (JSONException e) {

        }
        return json.toString();
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
