/*
 * Builds the U_ALERT_AREA request under code 9054, which sends a named polygon area for a wearer.
 * encodeArgs places the name, area id, wearer id and type 0 at the top level. It adds a
 * single-entry geometries array holding the coordinates with shape "PG" and the same id. Finally
 * it strips quotes around bracketed text so the coordinates go out as a raw JSON array.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AlertAreaUpdateReq extends Packet {

    public static final String CMD = "U_ALERT_AREA";

    private String wearID;
    private String areaID;
    private String name;
    private List<List<Double>> coordinates;

    public AlertAreaUpdateReq() {
        super(9054, CMD);
    }
    public AlertAreaUpdateReq(String wearID,String areaID,String name, List<List<Double>> coordinates) {
        super(9054, CMD);
        this.wearID = wearID;
        this.name = name;
        this.coordinates = coordinates;
        this.areaID = areaID;
    }

    @Override
    protected String encodeArgs() {
        JSONObject j = new JSONObject();
        try {
            j.put("name",name);
            j.put("id",areaID);
            j.put("wearerId", wearID);
            j.put("type", 0);

            JSONArray jsonArray=new JSONArray();
            JSONObject jsonObjectParam = new JSONObject();
            // The list of coordinate pairs is passed to org.json as a plain Java List rather than
            // a JSONArray.
            jsonObjectParam.put("coordinates", coordinates);
            jsonObjectParam.put("shape", "PG");
            jsonObjectParam.put("id",areaID);
            jsonArray.put(jsonObjectParam);
            j.put("geometries",jsonArray);
        } catch (JSONException e) {
        }
        // Every "[ becomes [ and every ]" becomes ], which unquotes a coordinates value written as
        // a string. It would also change a name that starts with [ or ends with ].
        return String.format("&%s&%s",9054,j).replace("]\"","]")
                .replace("\"[", "[");
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
