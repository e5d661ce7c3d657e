/*
 * Builds the 9029 request that creates a location mark for a wearer. The constructor only stores
 * values; encodeArgs looks up the wearer's imei through LoveSdk at encode time and writes the JSON
 * by hand with a separately built notice object.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.notice;

import org.json.JSONException;
import org.json.JSONObject;

public class LocMarkSetReq extends Packet{

	public final static String CMD = "C_LOC_MARK";
	
	private String wearID;
	private String name;
	private Double lat;
	private Double lon;
	private int markType;
	private String address;
	/**
	 * No constructor changes this, so every packet of this class sends 4.
	 */
	private int coordinateType = 4;
	private boolean enabled;
	private notice notice;
	
	public LocMarkSetReq(){
		super(9029, CMD);
	}

	/**
	 * markType comes before lat and lon here, unlike the order in the JSON.
	 */
	public LocMarkSetReq(String wearerID,String name,int markType, Double lat,Double lon,String address,boolean enabled){
		super(9029, CMD);

		this.wearID = wearerID;
        this.name = name;
        this.lat = lat;
        this.lon = lon;
        this.markType = markType;
        this.address = address;
        this.enabled = enabled;
	}
	
	@Override
	protected String encodeArgs() {

		JSONObject objNotice = new JSONObject();
		try {
			// Only enabled comes from the caller; the other notice values are fixed, and a
			// JSONException leaves the notice partly filled.
			objNotice.put("enabled",enabled);
			objNotice.put("inTime","120000");
			objNotice.put("outTime","120000");
			objNotice.put("noticeTrigger","1111111");
			objNotice.put("deviation",0);

		}catch (JSONException e){

		}
		// name and address are quoted as JSON strings so user text cannot break the packet
		String args = String.format("&%s&{\"imei\":\"%s\",\"wearerId\":%s,\"locationType\":%s,\"name\":%s,\"lat\":%s,\"lon\":%s,\"address\":%s,\"coordinateType\":%s,\"enabled\":%s,\"notice\":%s}",
				9029,
				LoveSdk.getLoveSdk().getImeiByWearerId(wearID),
				wearID, markType,
				JSONObject.quote(name),lat, lon,
				JSONObject.quote(address),
				coordinateType,
				enabled,
				objNotice);

		// wearerId, lat and lon are inserted without quotes, so wearerID "12" gives "wearerId":12,
		// and a null Double prints as null.
		return args;
	}

	@Override
    protected Packet dup() {
        return this;
    }
}
