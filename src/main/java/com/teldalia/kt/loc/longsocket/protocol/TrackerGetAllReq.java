/*
 * Requests the full tracker list; the encoded arguments are only "&9041", with no JSON body.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class TrackerGetAllReq extends Packet {

	public static final String CMD = "Q_TLL";
	
	public TrackerGetAllReq() {
		super(9041, CMD);
	}

	@Override
	protected String encodeArgs() {
		return String.format("&%s", 9041);
	}

	@Override
	protected Packet dup() {
		return this;
	}

}
