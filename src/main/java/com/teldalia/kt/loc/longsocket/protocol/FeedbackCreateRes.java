package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

public class FeedbackCreateRes extends Packet {
	public final static String CMD = "R_C_FEEDBACK" ;
	private String msg;
	
	public FeedbackCreateRes() {
		super(9036, CMD);
	}
	
	@Override
    protected void decodeArgs(final String[] args, int start, int end) {	
		super.decodeArgs(args, start, end);
		
		// Expects at least the status and the skipped field after start.
		status = args[start++];
		// Skips one field after the status; only failures carry a message.
		start +=1;
		// On success msg is never assigned, so a fresh instance broadcasts a null message.
		if ( !status.equals("0")) {
			msg = args[start++];
		}
	}
	
	@Override
	public Packet respond(SocketManager socketManager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.feedback",SocketManager.context, status, msg);
		return super.respond(socketManager);
	}
	
	@Override
	protected Packet dup() {
		return this;
	}
}
