package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * Deletes location marks of a wearer: "D_LOC_MARK&seq&{"wearerId","ids":[…]}"; answered by
 * R_D_LOC_MARK.
 */
public class LocMarkDelReq extends JsonReq {

    public static final String CMD = "D_LOC_MARK";

    private String wearerId;
    private List<Long> ids;

    public LocMarkDelReq() {
        super(CMD);
    }

    public LocMarkDelReq(String wearerId, List<Long> ids) {
        super(CMD);
        this.wearerId = wearerId;
        this.ids = ids;
    }

    @Override
    protected Object para() throws JSONException {
        // Ids go out as JSON numbers. An empty list still sends "ids":[].
        return new JSONObject().put("wearerId", wearerId).put("ids", new JSONArray(ids));
    }
}
