/*
 * Builds the story-teller member request with code 9024. It packs the Bluetooth name and MAC, the
 * coordinates, the address, the device id and the imei into one JSON object. The object is sent
 * after a value from Utils.getDalayTimeId, while the other requests here put the command code in
 * that position.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class StoryTellerMemberReq extends Packet {
    public static final String CMD = "C_TELLER_MEMBER";
    private String btname;
    private String btmac;
    private double longitude;
    private double latitude;
    private String address;
    private String deviceId;
    private String imei;

    public StoryTellerMemberReq() {
        super(9024,CMD);
    }

    public StoryTellerMemberReq(String btname, String btmac, double longitude, double latitude, String address, String deviceId, String imei) {
        super(9024,CMD);
        this.btname = btname;
        this.btmac = btmac;
        this.longitude = longitude;
        this.latitude = latitude;
        this.address = address;
        this.deviceId = deviceId;
        this.imei = imei;
    }

    @Override
    protected String encodeArgs() {
        JSONObject obj = new JSONObject();
        // If a put throws, the fields set before it stay in the object, the later ones are
        // missing, and the request is still encoded.
        try {
            // With org.json, putting a null string removes the key, so any null field is left out
            // of the object.
            obj.put("btname",btname);
            obj.put("btmac",btmac);
            // Coordinates are written as JSON numbers, and a NaN or infinite value makes put
            // throw.
            obj.put("longitude",longitude);
            obj.put("latitude",latitude);
            obj.put("address",address);
            obj.put("deviceId",deviceId);
            obj.put("imei",imei);
        } catch (JSONException e) {
        }
        // The result has the shape &<id>&{"btname":...,"imei":...}.
        return String.format("&%s&%s",
                Utils.getDalayTimeId(),
                obj.toString());
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
