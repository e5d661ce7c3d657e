/*
 * Decodes the location-mark query reply from a single JSON string and broadcasts its status and
 * message. The JSON is mapped onto a LocAlertQueryRes whose para field holds the response data.
 * status, msg and the localert list are read from there, and the list is passed to
 * LoveSdk.updateLocationAlerts.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.LocationAlertData;
import com.teldalia.kt.loc.data.response.LocationAlertResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class LocAlertQueryRes extends Packet {
	public List<LocationAlertData> data;
	public final static String CMD = "R_Q_JXTX" ;
	private LocationAlertResponseData para ;
	private String msg ;
	
	public LocAlertQueryRes() {
		super(9056, CMD);
	}
	
	@Override
    protected void decodeArgs(final String json) {	
		Gson gson = new Gson(); 
		try {
			// Without a para object, reading para.para throws and the exception is ignored, so
			// status, msg and the stored alerts keep their previous values.
			LocAlertQueryRes para = gson.fromJson(json, LocAlertQueryRes.class);
			status = para.para.status;
			msg = para.para.msg;
			/*更新LocationAlertData数据*/
			LoveSdk.getLoveSdk().updateLocationAlerts(para.para.localert);
		} catch (Exception e) {}
	}
	@Override
	public Packet respond(SocketManager socketManager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.localertget", SocketManager.context ,status, msg);
		return super.respond(socketManager);
	}
	@Override
	protected Packet dup() {
		return this;
	}
}
