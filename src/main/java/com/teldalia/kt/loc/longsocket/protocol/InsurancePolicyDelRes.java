/*
 * Decodes the delete-policy reply and forwards its status, with any error message, as a broadcast.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

public class InsurancePolicyDelRes extends Packet {
	private JSONResponseData para;
	public final static String CMD = "R_D_INSURANCE_POLICY" ;
	private String msg;
	
	public InsurancePolicyDelRes() {
		super(9034, CMD);
	}
	
	@Override
    protected void decodeArgs(final String[] args, int start, int end) {	
		super.decodeArgs(args, start, end);
		
		status = args[start++];
		// The field after the status is not read; a non-zero status takes its message from the
		// field after that.
		start +=1;
		if ( !status.equals("0")) {
			msg = args[start++];
		}
	}
	
	@Override
	public Packet respond(SocketManager socketManager) {
		// msg is assigned only for a non-zero status, so a successful delete broadcasts it unset.
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.insurancepolicydel",SocketManager.context, status, msg);
		return super.respond(socketManager);
	}
	
	@Override
	protected Packet dup() {
		return this;
	}
}
