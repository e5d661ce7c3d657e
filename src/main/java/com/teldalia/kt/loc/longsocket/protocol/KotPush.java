/*
 * Handles the KOT push (code 9043) by calling SocketManager.onKot with an empty string when it is
 * answered.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.google.gson.Gson;

public class KotPush extends Packet {
	public final static String CMD = "KOT" ;
	
	public KotPush() {
		super(9043, CMD);
	}
	
	@Override
    protected void decodeArgs(final String json) {	
		Gson gson = new Gson(); 
		try {
			KotPush para = gson.fromJson(json, KotPush.class);
		} catch (Exception e) {}
	}
	
	@Override
	public Packet respond(SocketManager socketManager) {
		socketManager.onKot("");
		return super.respond(socketManager);
	}
	
	@Override
	protected Packet dup() {
		return this;
	}
}
