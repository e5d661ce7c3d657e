package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Creates an alert area (a polygon) for a wearer:
 * "C_ALERT_AREA&seq&{"name","id","wearerId","type":0,"geometries":[{"coordinates":[[lat,lon],…],"shape":"PG"}]}",
 * laid out as U_ALERT_AREA with id "0"; answered by R_C_ALERT_AREA.
 */
public class AlertAreaSetReq extends JsonReq {

    public static final String CMD = "C_ALERT_AREA";

    private String wearerId;
    private String areaId;
    private String name;
    private List<List<Double>> coordinates;

    /**
     * Empty form for decoding; para() needs the fields the other constructor sets.
     */
    public AlertAreaSetReq() {
        super(CMD);
    }

    public AlertAreaSetReq(String wearerId, String areaId, String name, List<List<Double>> coordinates) {
        super(CMD);
        this.wearerId = wearerId;
        this.areaId = areaId;
        this.name = name;
        this.coordinates = coordinates;
    }

    @Override
    protected Object para() throws JSONException {
        // Each inner list is one [lat, lon] pair, in that order; shape "PG" marks a polygon.
        JSONObject geometry = new JSONObject().put("coordinates", new JSONArray(coordinates)).put("shape", "PG");
        // type is always 0 here; id carries areaId, which is "0" for a new area.
        return new JSONObject().put("name", name).put("id", areaId).put("wearerId", wearerId).put("type", 0)
                .put("geometries", new JSONArray().put(geometry));
    }
}
