/*
 * Builds the 9057 request that sends a batch of location alerts in one packet. Each list entry
 * becomes a JSON object with a nested notice object, and all of them go into one JSON array placed
 * after the numeric id.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.LocationAlertData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocAlertUpdateReq extends Packet{

	public final static String CMD = "U_LOC_MARK";
    /**
     * Starts as an empty list, so a packet built with the no-argument constructor encodes an empty
     * array.
     */
    private List<LocationAlertData> locAlert = new ArrayList<>();

	public LocAlertUpdateReq(){
		super(9057, CMD);
	}

	public LocAlertUpdateReq(List<LocationAlertData> lp){
		super(9057, CMD);
        // Keeps the caller's list itself, so entries added or changed before encoding are sent;
        // null is accepted because encodeArgs checks for it.
        locAlert = lp;
	}

	@Override
	protected String encodeArgs() {
		JSONArray array = new JSONArray();
		JSONObject obj = null;
		JSONObject objnotice = null;
		try {
            // A null or empty list skips the loop and yields "&9057&[]".
            if (locAlert!=null&&locAlert.size()>0) {

                for (int i=0;i<locAlert.size();i++){
                    obj = new JSONObject();
                    obj.put("id",locAlert.get(i).id);
                    obj.put("wearerId",locAlert.get(i).wearID);
                    obj.put("name",locAlert.get(i).name);
                    obj.put("lat",locAlert.get(i).lat);
                    obj.put("lon",locAlert.get(i).lon);
                    obj.put("locationType",locAlert.get(i).markType);
                    obj.put("address",locAlert.get(i).address);
                    obj.put("coordinateType",4);

                    objnotice = new JSONObject();
                    // Every entry needs a non-null notice; a NullPointerException here is not
                    // caught by the JSONException handler below.
                    objnotice.put("enabled",locAlert.get(i).notice.enabled);
                    objnotice.put("inTime",locAlert.get(i).notice.inTime);
                    objnotice.put("outTime",locAlert.get(i).notice.outTime);
                    objnotice.put("noticeTrigger",locAlert.get(i).notice.weekSwh);
                    obj.put("notice",objnotice);
                    array.put(obj);
                }
            }

		} catch (JSONException e) {
			// Objects already added stay in the array, so a failure part-way through sends the
			// earlier entries and drops the rest.
			e.printStackTrace();
		}
		return String.format("&%s&%s", 9057,array);
	}

	@Override
    protected Packet dup() {
        return this;
    }
}
