/*
 * Builds the outgoing C_LOCATION_TIMES packet that saves alert time windows. encodeArgs maps each
 * NewLocalertTimeData to a JSON object with its name, device ids, type, enable flags, week type
 * and start and end times. It sends the array after "&9073&".
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.NewLocalertTimeData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLocAlertTimeSetReq extends Packet {
    public static final String CMD = "C_LOCATION_TIMES";
    /**
     * Defaults to an empty list, so the no-argument constructor encodes an empty array.
     */
    private List<NewLocalertTimeData> locAlert = new ArrayList<>();


    public NewLocAlertTimeSetReq() {
        super(9073, CMD);
    }

    public NewLocAlertTimeSetReq(List<NewLocalertTimeData> locData) {
        super(9073, CMD);
        this.locAlert = locData;
    }

    @Override
    protected String encodeArgs() {
        JSONArray jsonArray = new JSONArray();
        try {
            // A null list is treated like an empty one and yields "[]".
            if (locAlert!=null && locAlert.size()>0) {
                for (int i = 0; i < locAlert.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("name", locAlert.get(i).name);
                    jsonObject.put("imei", locAlert.get(i).imei);
                    jsonObject.put("wearerId", locAlert.get(i).wearerId);
                    jsonObject.put("type", locAlert.get(i).type);
                    jsonObject.put("enabled",locAlert.get(i).enabled);
                    jsonObject.put("eachEnabled",locAlert.get(i).eachEnabled);
                    jsonObject.put("weekType",locAlert.get(i).weekType);
                    jsonObject.put("startTime",locAlert.get(i).startTime);
                    jsonObject.put("endTime",locAlert.get(i).endTime);
                    jsonArray.put(jsonObject);
                }
            }
        }catch (JSONException ex){
            // A JSONException ends the loop; objects already added are still sent.
            ex.printStackTrace();
        }
        return String.format("&%s&%s", Integer.valueOf(9073), jsonArray);
    }

    @Override
    protected Packet dup() {
        // The same instance is returned instead of a copy.
        return this;
    }
}
