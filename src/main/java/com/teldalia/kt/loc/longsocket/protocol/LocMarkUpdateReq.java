/*
 * Builds the 9030 request that updates an existing mark identified by alertID. The two
 * constructors differ in how the imei is obtained. The first looks it up through LoveSdk from the
 * wearer id and takes an address. The second takes the imei directly and leaves address null.
 * encodeArgs then writes the JSON by hand with a fixed notice object.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.notice;

import org.json.JSONException;
import org.json.JSONObject;

public class LocMarkUpdateReq extends Packet{

	public final static String CMD = "U_LOC_MARK";
	
	private long alertID;
    private String mWearID;
	private String name;
	private double lat;
	private double lon;
	private int locationType;
	private String address;
	/**
	 * Not set by either constructor, so 4 is always sent.
	 */
	private int coordinateType = 4;
	private boolean enabled;
	private notice notice;
    private String imei;
	
	public LocMarkUpdateReq(){
		super(9030, CMD);
	}

	public LocMarkUpdateReq(long alertID, String mWearID, int locationType,  String name, double lat, double lon,String address,boolean enabled){
		super(9030, CMD);
		this.alertID = alertID;
        this.mWearID = mWearID;
        this.name = name;
        this.locationType = locationType;
        this.lat = lat;
        this.lon = lon;
        this.address = address;
        this.enabled = enabled;
        // Looked up once here, so encodeArgs uses the imei found at construction.
        imei = LoveSdk.getLoveSdk().getImeiByWearerId(mWearID);
	}

	/**
	 * This form has no address parameter, so address stays null when encoded.
	 */
	public LocMarkUpdateReq(long alertID, String mWearID,String imei, int locationType,  String name, double lat, double lon,boolean enabled){
		super(9030, CMD);
		this.alertID = alertID;
		this.mWearID = mWearID;
		this.name = name;
		this.locationType = locationType;
		this.lat = lat;
		this.lon = lon;
		this.enabled = enabled;
		this.imei = imei;
	}
	
	@Override
	protected String encodeArgs() {

		JSONObject objNotice = new JSONObject();
		try {
			// Only enabled comes from the caller; the other notice fields are fixed, and a
			// JSONException leaves the notice partly filled.
			objNotice.put("enabled",enabled);
			objNotice.put("inTime","120000");
			objNotice.put("outTime","120000");
			objNotice.put("noticeTrigger","1111111");
			objNotice.put("deviation",0);

		}catch (JSONException e){

		}
		// name and address are quoted as JSON strings so user text cannot break the packet
		String args = String.format("&%s&{\"imei\":\"%s\",\"id\":%s,\"wearerId\":%s,\"locationType\":%s,\"name\":%s,\"lat\":%s,\"lon\":%s,\"address\":%s,\"coordinateType\":%s,\"enabled\":%s,\"notice\":%s}",
				9030,
                imei,
				alertID,
				mWearID, locationType,
				JSONObject.quote(name),lat, lon,
				JSONObject.quote(address),
				coordinateType,
				enabled,
				objNotice);

		// id and wearerId are written unquoted: alertID 5 with mWearID "12" gives
		// "id":5,"wearerId":12 after "&9030&".
		return args;
	}

	@Override
    protected Packet dup() {
        return this;
    }
}
