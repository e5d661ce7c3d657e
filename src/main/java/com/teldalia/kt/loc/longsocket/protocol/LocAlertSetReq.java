/*
 * Encodes a list of location marks into the create-mark request (code 9055) as a JSON array. Each
 * mark becomes one object holding its wearer, name, position, type and a nested notice object.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.LocationAlertData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocAlertSetReq extends Packet {
	public final static String CMD = "C_LOC_MARK" ;
	/**
	 * Starts empty. The list constructor stores the caller's list directly, and a null list is
	 * accepted and encodes as an empty array.
	 */
	private List<LocationAlertData>	locAlert = new ArrayList<LocationAlertData>();
	
	public LocAlertSetReq() {
		super(9055, CMD);
	}
	public LocAlertSetReq(List<LocationAlertData> mLocAlert) {
		super(9055, CMD);
		this.locAlert = mLocAlert;
	}
	
	@Override
	protected String encodeArgs() {
		JSONArray jsonArray = new JSONArray();
		
		try {
			if( locAlert != null && locAlert.size() > 0) {
				for(int i = 0; i < locAlert.size(); i++ ){
					JSONObject locationAlert = new JSONObject();
					
					locationAlert.put("wearerId", locAlert.get(i).wearID);
					locationAlert.put("name", locAlert.get(i).name);
					locationAlert.put("lat", locAlert.get(i).lat);
					locationAlert.put("lon", locAlert.get(i).lon);
					locationAlert.put("locationType", locAlert.get(i).markType);
					// Every mark is sent with coordinate type 4, whatever its source.
					locationAlert.put("coordinateType", 4);
					
					JSONObject notice = new JSONObject();

					notice.put("enabled", locAlert.get(i).notice.enabled);// 通知开关
					notice.put("inTime", locAlert.get(i).notice.inTime);// 进入通知
					// Only type-2 marks send outTime; other types send just enabled, inTime and
					// noticeTrigger.
					if (locAlert.get(i).markType == 2) {
						notice.put("outTime", locAlert.get(i).notice.outTime);// 离开通知
					}
					// The mark's weekSwh value travels under the name noticeTrigger.
					notice.put("noticeTrigger", locAlert.get(i).notice.weekSwh);
					
					locationAlert.put("notice",notice);
					jsonArray.put(locationAlert);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// With two marks the result is &9055& followed by [{...},{...}]; an empty or null list
		// gives &9055&[].
		return String.format("&%s&%s", 9055,jsonArray);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
