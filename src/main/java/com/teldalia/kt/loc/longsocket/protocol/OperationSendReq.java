/*
 * Builds an "S_OP" request packet that carries an IMEI, an operation and a value, encoded as
 * ampersand-separated arguments led by the same 9013 code given to Packet.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class OperationSendReq extends Packet{

	public static final String CMD = "S_OP";
	
	private String operation;
	private String value;
	private String imei;
	
	public OperationSendReq() {
		super(9013, CMD);
	}
	public OperationSendReq(String imei,String operation,String value) {
		super(9013, CMD);
		this.operation = operation;
		this.value = value;
		this.imei = imei;
	}
	@Override
	protected String encodeArgs() {
		// For example, imei "123", operation "op" and value "1" give "&9013&123&op&1". A field
		// left unset by the no-argument constructor is printed as "null".
		return String.format("&%s&%s&%s&%s", Integer.valueOf(9013), imei, operation, value);
	}

	@Override
	protected Packet dup() {
		return this;
	}

}
