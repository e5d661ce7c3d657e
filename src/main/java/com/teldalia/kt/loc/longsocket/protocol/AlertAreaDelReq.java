/*
 * Builds the D_ALERT_AREA request under code 9053. Unlike the &-separated requests, the whole
 * payload here is one JSON object. It holds the packet's id, cmd and memberID inherited from
 * Packet, a versionData object with the server version taken from LoveSdk, and a para object with
 * the area ID.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;

import org.json.JSONException;
import org.json.JSONObject;

public class AlertAreaDelReq extends Packet {

    public static final String CMD = "D_ALERT_AREA";

    private String areaID;

    public AlertAreaDelReq() {
        super(9053, CMD);
    }

    public AlertAreaDelReq(String areaID) {
        super(9053, CMD);
        this.areaID = areaID;
    }

    @Override
    protected String encodeArgs() {
        // Fields go in the order id, cmd, memberID, versionData, para. The receiver finds the area
        // ID under para.areaID.
        JSONObject j = new JSONObject();
        try {
            j.put("id", id);
            j.put("cmd", cmd);
            j.put("memberID", memberID);
            JSONObject jsonObjectVD = new JSONObject();
            jsonObjectVD.put("versionServer",LoveSdk.getLoveSdk().getServerVersion());
            j.put("versionData", jsonObjectVD);
            JSONObject jsonObjectParam = new JSONObject();
            jsonObjectParam.put("areaID", areaID);
            j.put("para", jsonObjectParam);
        } catch (JSONException e) {
        }
        // The result has no leading "&code&" prefix, unlike the other requests in this package.
        return j.toString();
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
