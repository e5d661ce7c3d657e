/*
 * Builds the outgoing D_LOCATION_TIMES packet that deletes alert time entries by id. encodeArgs
 * emits one JSON object per id, each repeating the same IMEI and wearer id, and sends the array
 * after "&9075&".
 */
package com.teldalia.kt.loc.longsocket.protocol;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLocAlertTimeDelReq extends Packet {
    public static final String CMD = "D_LOCATION_TIMES";
    private String imei;
    private String wearerId;
    private List<String> locAlertId = new ArrayList<>();

    public NewLocAlertTimeDelReq() {
        super(9075, CMD);
    }

    public NewLocAlertTimeDelReq(List<String> locAlertList,String in,String wearerid) {
        super(9075, CMD);
        this.locAlertId = locAlertList;
        this.imei = in;
        this.wearerId = wearerid;
    }

    @Override
    protected String encodeArgs() {
        JSONArray jsonArray = new JSONArray();
        try {
            // For ids "a" and "b" the array holds two objects that differ only in "id"; a null or
            // empty list sends "[]".
            if (locAlertId!=null && locAlertId.size()>0) {
                for (int i = 0; i < locAlertId.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("imei",imei);
                    jsonObject.put("wearerId",wearerId);
                    jsonObject.put("id",locAlertId.get(i));
                    jsonArray.put(jsonObject);
                }
            }
        }catch (JSONException ex){
            // A JSONException ends the loop; objects already added are still sent.
            ex.printStackTrace();
        }
        return String.format("&%s&%s", Integer.valueOf(9075), jsonArray);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
