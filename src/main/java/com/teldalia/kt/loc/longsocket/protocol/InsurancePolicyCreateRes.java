/*
 * Decodes the create-policy reply and broadcasts its status, plus any error text, to the app.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

public class InsurancePolicyCreateRes extends Packet {
	private JSONResponseData para;
	public final static String CMD = "R_C_INSURANCE_POLICY" ;
	private String msg;
	
	public InsurancePolicyCreateRes() {
		super(9033, CMD);
	}
	
	@Override
    protected void decodeArgs(final String[] args, int start, int end) {	
		super.decodeArgs(args, start, end);
		
		status = args[start++];
		// One argument after the status is skipped; with status "1" at args[start], msg comes from
		// args[start+2].
		start +=1;
		// A success carries nothing further to read, so msg is left unset and the broadcast sends
		// it that way.
		if ( !status.equals("0")) {
			msg = args[start++];
		}
	}
	
	@Override
	public Packet respond(SocketManager socketManager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.insurancepolicycreate",SocketManager.context, status, msg);
		return super.respond(socketManager);
	}
	
	@Override
	protected Packet dup() {
		return this;
	}
}
