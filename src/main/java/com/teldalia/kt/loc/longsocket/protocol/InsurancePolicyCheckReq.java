/*
 * Builds the insurance-eligibility check request (code 9035) for one device IMEI.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class InsurancePolicyCheckReq extends Packet {
	public final static String CMD = "CHECK_INSURANCE_INFO" ;
	private String imei;
	
	public InsurancePolicyCheckReq() {
		super(9035, CMD);
	}
	
	public InsurancePolicyCheckReq(String imei) {
		super(9035, CMD);
		this.imei = imei;
	}
	
	@Override
	protected String encodeArgs() {
		// Province and city are always sent as empty quoted values, and only the IMEI varies.
		return String.format("&%s&{\"imei\":\"%s\",\"province\":\"%s\",\"city\":\"%s\"}", 
				9035, imei,"","");
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
