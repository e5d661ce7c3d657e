/*
 * Builds the request that uploads Wi-Fi networks seen at a position, with a JSON body of IMEI,
 * coordinates, map type and the network list.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.WiFiData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrackerWifiLocReq extends Packet {

    public static final String CMD = "U_WIFI_LOCATION";

    private String imei;
    private Double lat;
    private Double lon;
    /**
     * Always sent as 4, because no constructor changes it.
     */
    private int mapType = 4;
    /**
     * Must be non-null when encodeArgs runs, because size() is called on it outside the catch.
     */
    private List<WiFiData> wifis;

    public TrackerWifiLocReq() {
        super(9048, "U_WIFI_LOCATION");
    }

    public TrackerWifiLocReq(String mImei, Double mLat, Double mLon, List<WiFiData> wiFiDatas) {
        super(9048, "U_WIFI_LOCATION");
        this.imei = mImei;
        this.lat = mLat;
        this.lon = mLon;
        this.wifis = wiFiDatas;
    }

    @Override
    protected String encodeArgs() {
        JSONArray jsonArray = new JSONArray();

        try {
            for (int i = 0; i < wifis.size(); i++) {
                JSONObject jo = new JSONObject();
                // Each network becomes {"mac":..., "ssid":...}, taken from WiFiData's m and s
                // fields.
                jo.put("mac", wifis.get(i).m);
                jo.put("ssid", wifis.get(i).s);
                jsonArray.put(jo);
            }
        } catch (JSONException e) {

        }

        // For example, imei 123, latitude 1.5, longitude 2.0 and one network give
        // &9029&{"imei":123,"latitude":1.5,"longitude":2.0,"mapType":4,"wifis":[{...}]}. A null
        // coordinate prints as null.
        return String.format("&%s&{\"imei\":%s,\"latitude\":%s,\"longitude\":%s,\"mapType\":%s,\"wifis\":%s}",
                9029, imei, lat, lon, mapType, jsonArray);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
