/*
 * Decodes the location-mark create reply from a single JSON string and broadcasts its status and
 * message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class LocAlertSetRes extends Packet {
	private JSONResponseData para;
	public final static String CMD = "R_C_JXTX" ;
	private String msg ;
	
	public LocAlertSetRes() {
		super(9055, CMD);
	}
	
	@Override
    protected void decodeArgs(final String json) {	
		Gson gson = new Gson(); 
		try {
			// The JSON is mapped onto a LocAlertSetRes so that its para field supplies status and
			// msg. Without a para object the exception is ignored and both keep their prior
			// values.
			LocAlertSetRes para = gson.fromJson(json, LocAlertSetRes.class);
			status = para.para.status;
			msg = para.para.msg;
		} catch (Exception e) {}
	}
	@Override
	public Packet respond(SocketManager socketManager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.localertset", SocketManager.context ,status, msg);
		return super.respond(socketManager);
	}
	@Override
	protected Packet dup() {
		return this;
	}
}
