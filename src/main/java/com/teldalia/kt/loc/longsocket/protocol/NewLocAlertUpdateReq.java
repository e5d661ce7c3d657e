/*
 * Builds the outgoing U_LOCATION_INFO request. encodeArgs turns the held list of NewLocalertData
 * into a JSON array and returns it as "&9070&<array>", which Packet.encode then frames together
 * with the command.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.NewLocalertData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewLocAlertUpdateReq extends Packet{
	
	public static final String CMD = "U_LOCATION_INFO";
	private List<NewLocalertData> locAlert;
	
	public NewLocAlertUpdateReq() {
		super(9072, CMD);
	}
	
	public NewLocAlertUpdateReq(List<NewLocalertData> locs) {
		super(9072, CMD);
		this.locAlert = locs;
	}
	
	@Override
	protected String encodeArgs() {
		JSONArray array = new JSONArray();
		try {
			// A null or empty list still produces "&9070&[]".
			if(locAlert != null && locAlert.size()> 0){
				for (int i = 0; i < locAlert.size(); i++) {
					JSONObject jsonObj = new JSONObject();
					jsonObj.put("id", locAlert.get(i).id);
					jsonObj.put("order", locAlert.get(i).order);
					jsonObj.put("name", locAlert.get(i).name);
					jsonObj.put("imei", locAlert.get(i).imei);
					// wearerId, latitude and longitude are sent as strings through the +""
					// concatenation; the other fields keep their own JSON types.
					jsonObj.put("wearerId", locAlert.get(i).wearerId+"");
					jsonObj.put("type", locAlert.get(i).type);
					jsonObj.put("latitude", locAlert.get(i).latitude+"");
					jsonObj.put("longitude", locAlert.get(i).longitude+"");
					jsonObj.put("coordinateType", locAlert.get(i).coordinateType);
					jsonObj.put("address", locAlert.get(i).address);
					jsonObj.put("mac", locAlert.get(i).mac);
					jsonObj.put("ssid", locAlert.get(i).ssid);
					array.put(jsonObj);
				}
			}
		} catch (JSONException e) {
			// On a JSONException the array built so far is still returned, so the earlier entries
			// are sent without the one that failed.
			e.printStackTrace();
		}
		
		return String.format("&%s&%s", Integer.valueOf(9070), array);
	}

	@Override
	protected Packet dup() {
		return this;
	}

}
