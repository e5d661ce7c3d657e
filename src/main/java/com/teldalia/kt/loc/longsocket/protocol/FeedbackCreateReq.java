package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONObject;

public class FeedbackCreateReq extends Packet {
	public final static String CMD = "C_FEEDBACK" ;
	private String phone;
	private String content;
	
	public FeedbackCreateReq() {
		super(9036, CMD);
	}
	public FeedbackCreateReq(String phone, String content) {
		super(9036, CMD);
		this.phone = phone;
		this.content = content;
	}
	
	@Override
	protected String encodeArgs() {
		// quoted as JSON strings so user text cannot break the packet
		return String.format("&%s&{\"phone\":%s,\"content\":%s}", 9036, JSONObject.quote(phone), JSONObject.quote(content));
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
