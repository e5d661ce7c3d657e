/*
 * Decodes the insurance-check reply and, on success, publishes it into shared LoveSdk state:
 * whether insurance can be taken, the partner company's details and the current policy. The JSON
 * payload is parsed with Gson into InsurancePolicyResponseData. The policy is rebuilt getter by
 * getter into a new InsurancePolicy that replaces the one LoveSdk holds. respond broadcasts the
 * status together with msg, which decodeArgs sets only on failure, so decodeArgs has to run first.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.InsuranceCompany;
import com.teldalia.kt.loc.data.InsurancePolicy;
import com.teldalia.kt.loc.data.response.InsurancePolicyResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class InsurancePolicyCheckRes extends Packet {
	public InsurancePolicyResponseData para;
	public final static String CMD = "R_CHECK_INSURANCE_INFO" ;
	public String msg;
	
	public InsurancePolicyCheckRes() {
		super(9035, CMD);
	}
	
	@Override
    protected void decodeArgs(final String[] args, int start, int end) {	
		super.decodeArgs(args, start, end);
		
		status = args[start++];
		// Skips the argument after the status, so the JSON or the error text sits two places past
		// the status.
		start +=1;
		if( ("0").equals(status) ) {
			String tempstr = args[start++];
			try {
				Gson gson = new Gson(); 
				para = gson.fromJson(tempstr, InsurancePolicyResponseData.class);
				if (("0").equals(status)) {
					// These assignments run in order, so if insuranceCooperation is missing the
					// exception comes after insuranceEnabled is updated, and the company and
					// policy keep their old values.
					LoveSdk.getLoveSdk().insuranceEnabled = para.canInsure;
					LoveSdk.getLoveSdk().insuranceCompany = new InsuranceCompany(para.insuranceCooperation.insuranceCompanyCode,
							para.insuranceCooperation.insuranceCompanyName,									
							para.insuranceCooperation.adUrl,
							para.insuranceCooperation.termsUrl,
							para.insuranceCooperation.cautionsUrl);
					/*update insurance policy*/
					LoveSdk.getLoveSdk().insurancePolicy = new InsurancePolicy();//创建服务器收到的数据
					// The new, empty policy is already installed in LoveSdk, so if
					// para.insurancePolicy is null the first copy throws and LoveSdk is left
					// holding that empty policy.
					LoveSdk.getLoveSdk().insurancePolicy.setInsuranceCommpany(para.insurancePolicy.getInsuranceCommpany());
					LoveSdk.getLoveSdk().insurancePolicy.setImei(para.insurancePolicy.getImei());
					LoveSdk.getLoveSdk().insurancePolicy.setImsi(para.insurancePolicy.getImsi());
					LoveSdk.getLoveSdk().insurancePolicy.setPhName(para.insurancePolicy.getPhName());
					LoveSdk.getLoveSdk().insurancePolicy.setPhIdCardNo(para.insurancePolicy.getPhIdCardNo());
					LoveSdk.getLoveSdk().insurancePolicy.setPhPhone(para.insurancePolicy.getPhPhone());
					LoveSdk.getLoveSdk().insurancePolicy.setPhEmail(para.insurancePolicy.getPhEmail());
					LoveSdk.getLoveSdk().insurancePolicy.setInsuredName(para.insurancePolicy.getInsuredName());
					LoveSdk.getLoveSdk().insurancePolicy.setInsuredIdCardNo(para.insurancePolicy.getInsuredIdCardNo());
					LoveSdk.getLoveSdk().insurancePolicy.setPhRelateship(para.insurancePolicy.getPhRelateship());
					LoveSdk.getLoveSdk().insurancePolicy.setAddress(para.insurancePolicy.getAddress());
					LoveSdk.getLoveSdk().insurancePolicy.setSignature(para.insurancePolicy.getSignature());
					LoveSdk.getLoveSdk().insurancePolicy.setId(para.insurancePolicy.getId());
					LoveSdk.getLoveSdk().insurancePolicy.setStatus(para.insurancePolicy.getStatus());
					LoveSdk.getLoveSdk().insurancePolicy.setCancelingSignature(para.insurancePolicy.getCancelingSignature());
					LoveSdk.getLoveSdk().insurancePolicy.setCreatedTime(para.insurancePolicy.getCreatedTime());
				}	
			} catch (Exception e) {
				// A parse or missing-field failure is only logged; status is still "0", so respond
				// still broadcasts success.
				Log.e(CMD, "decodeArgs");
			}
			} else {
				// Any other status takes the next argument as the server's message.
				msg = args[start++];
			}
	}
	
	@Override
	public Packet respond(SocketManager socketManager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.insurancepolicycheck",SocketManager.context, status, msg);
		return super.respond(socketManager);
	}
	
	@Override
	protected Packet dup() {
		return this;
	}
}
