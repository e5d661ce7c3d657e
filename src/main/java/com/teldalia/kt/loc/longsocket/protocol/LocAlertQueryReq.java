/*
 * Builds the location-mark query request (code 9056) for one wearer.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class LocAlertQueryReq extends Packet {
	public final static String CMD = "Q_LOC_MARK" ;
	private String wearID;
	
	public LocAlertQueryReq() {
		super(9056, CMD);
	}
	
	public LocAlertQueryReq(String wearID) {
		super(9056, CMD);
		this.wearID = wearID;
	}
	
	@Override
	protected String encodeArgs() {
		// wearID must parse as a long, or Long.valueOf throws, but it is then sent quoted. Types 1
		// and 2 are always requested, so "42" gives {"wearerId":"42","locationTypes":[1,2]}.
		return String.format("&%s&{\"wearerId\":\"%s\",\"locationTypes\":[%d,%d]}", 9056, Long.valueOf(wearID),1,2);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
