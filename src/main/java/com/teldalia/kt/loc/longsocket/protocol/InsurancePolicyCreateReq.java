/*
 * Serializes an InsurancePolicy into the create-policy request (code 9033).
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.InsurancePolicy;

public class InsurancePolicyCreateReq extends Packet {
	public final static String CMD = "C_INSURANCE_POLICY" ;
	private InsurancePolicy policy ;
	
	public InsurancePolicyCreateReq() {
		super(9033, CMD);
	}
	public InsurancePolicyCreateReq(InsurancePolicy policy) {
		super(9033, CMD);
		this.policy = policy;
	}
	
	@Override
	protected String encodeArgs() {
		// Requires the policy constructor, since the no-arg form leaves policy null.
		// insuranceCommpany and phRelateship are written unquoted, so they must print as JSON
		// numbers. The other values go inside quotes with no escaping, so they must not contain a
		// double quote or backslash.
		return String.format("&%s&{\"insuranceCommpany\":%s,\"imei\":\"%s\",\"imsi\":\"%s\",\"phName\":\"%s\",\"phIdCardNo\":\"%s\",\"phRelateship\":%s,\"phPhone\":\"%s\",\"phEmail\":\"%s\",\"insuredName\":\"%s\",\"insuredIdCardNo\":\"%s\",\"address\":\"%s\",\"signature\":\"%s\"}", 
				9033, policy.getInsuranceCommpany(),policy.getImei(), policy.getImsi(), policy.getPhName(),
				policy.getPhIdCardNo(), policy.getPhRelateship(), policy.getPhPhone(),policy.getPhEmail(), policy.getInsuredName(),
				policy.getInsuredIdCardNo(), policy.getAddress(), policy.getSignature());
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
