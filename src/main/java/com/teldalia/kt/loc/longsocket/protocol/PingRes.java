/*
 * Packet with id 9002 and the empty command; it parses no arguments and answers with Packet's
 * default response.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;

public class PingRes extends Packet{
	
	public static final String CMD = "";

	public PingRes() {
		super(9002, CMD);
	}

	@Override
	public Packet respond(SocketManager net) {
		return super.respond(net);
	}

	@Override
	protected void decodeArgs(String arg) {
		
	}

	@Override
	protected Packet dup() {
		return this;
	}

}
