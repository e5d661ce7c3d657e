/*
 * Builds the outgoing C_LOCATION_INFO packet holding a list of location alert places. encodeArgs
 * turns each NewLocalertData into a JSON object with its name, device ids, coordinates, address
 * and network fields, and sends the array after "&9070&".
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.NewLocalertData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLocAlertSetReq extends Packet {
    public static final String CMD = "C_LOCATION_INFO";
    /**
     * Defaults to an empty list, so the no-argument constructor encodes "&9070&[]".
     */
    private List<NewLocalertData> locAlert = new ArrayList<>();

    public NewLocAlertSetReq() {
        super(9070, CMD);
    }

    public NewLocAlertSetReq(List<NewLocalertData> locData) {
        super(9070, CMD);
        this.locAlert = locData;
    }

    @Override
    protected String encodeArgs() {
        JSONArray jsonArray = new JSONArray();
        try {
            // A null or empty list gives an empty array rather than an error.
            if (locAlert!=null && locAlert.size()>0) {
                for (int i = 0; i < locAlert.size(); i++) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("order",locAlert.get(i).order);
                    jsonObject.put("name", locAlert.get(i).name);
                    jsonObject.put("imei", locAlert.get(i).imei);
                    jsonObject.put("wearerId", locAlert.get(i).wearerId);
                    jsonObject.put("type",locAlert.get(i).order);
                    jsonObject.put("latitude",locAlert.get(i).latitude);
                    jsonObject.put("longitude",locAlert.get(i).longitude);
                    jsonObject.put("coordinateType",locAlert.get(i).coordinateType);
                    jsonObject.put("address",locAlert.get(i).address);
                    jsonObject.put("mac",locAlert.get(i).mac);
                    jsonObject.put("ssid",locAlert.get(i).ssid);
                    jsonArray.put(jsonObject);
                }
            }
        }catch (JSONException ex){
            // A JSONException ends the loop; objects already added to the array are still sent.
            ex.printStackTrace();
        }
        // The array is formatted through its toString, so the entries appear as compact JSON text
        // after the code.
        return String.format("&%s&%s", Integer.valueOf(9070), jsonArray);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
