/*
 * Builds the delete-policy request (code 9034), naming the policy by its numeric id.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class InsurancePolicyDelReq extends Packet {
	public final static String CMD = "D_INSURANCE_POLICY" ;
	private long id;
	
	public InsurancePolicyDelReq() {
		super(9034, CMD); 
	}
	public InsurancePolicyDelReq(long id) {
		super(9034, CMD); 
		this.id = id;
	}
	
	@Override
	protected String encodeArgs() {
		// The id is written unquoted, so id 42 gives &9034&{"id":42}; the no-arg constructor sends
		// id 0.
		return String.format("&%s&{\"id\":%s}", 9034, id);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
