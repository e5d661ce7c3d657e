/*
 * Parses the R_U_LOCATION_INFO reply into a status, a json id and a list of
 * NewLocAlertResponseData, then reports the status by broadcast when respond runs.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.LocationAlertResponseData;
import com.teldalia.kt.loc.data.response.NewLocAlertResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class NewLocAlertUpdateRes extends Packet{

	public static final String CMD = "R_U_LOCATION_INFO";
	private String jsonID;
	private String jsonData;
	private LocationAlertResponseData para;
	private String msg;
	public List<NewLocAlertResponseData> data;

	public NewLocAlertUpdateRes() {
		super(9072, CMD);
	}
	@Override
	protected void decodeArgs(String[] aarg, int idx, int len) {
		super.decodeArgs(aarg, idx, len);
		int i = idx;
		status = aarg[i ++];
		jsonID = aarg[i ++];
		// The JSON arrives as one '&'-split field, so it must contain no '&'; wrapping it as
		// {"data":...} lets Gson fill the data field of a throwaway instance of this class.
		jsonData = aarg[i ++];
		jsonData = "{\"data\":"+jsonData+"}" ;
		Gson gson = new Gson();
		try {
			NewLocAlertUpdateRes responseObj = gson.fromJson(jsonData, NewLocAlertUpdateRes.class);
			data = responseObj.data;
		} catch (Exception e) {
			// On a parse failure, data keeps its earlier value.
			Log.e("SocketManager",e.toString());
		}
		
	}

	@Override
	public Packet respond(SocketManager net) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.newlocalertupdate", SocketManager.context, status, msg);
		return super.respond(net);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
