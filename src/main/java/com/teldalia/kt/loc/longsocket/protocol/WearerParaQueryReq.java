/*
 * Builds the parameter query request for one device as JSON text. encodeArgs puts the inherited
 * id, cmd and memberID at the top level. It adds the SDK's server version under versionData and a
 * para object holding the imei and the parameter keys to read.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p />
 * 设备参数查询<br >
 * 以json协议传输
 * <ul>
 * <p><b>数据包请求格式</b></p>
 * <li> {"id":"1", "cmd":"Q_TC", "memberID":"13500000000","versionData":{"versionServer":"3.1"},"para":{"imei":"100000000", "keys":["location", "alarmstep"]}}</li>
 * <li>	id			标识码</li>
 * <li>	imei		设备IMEI号</li>
 * <li>	keys		参数KEY数组</li>
 * </ul>
 * 
 */
public class WearerParaQueryReq extends Packet {
	public static final String CMD = "Q_TC";
	
	private String imei; // 设备IMEI号
	
	private List<String> mParakeys; // 参数KEY数组
	
	public WearerParaQueryReq() {
		super(9011, CMD);
	}
	
	public WearerParaQueryReq(String imei, List<String> parakeys) {
		super(9011, CMD);
		this.imei = imei;
		this.mParakeys = parakeys;
	}
	
	@Override
	protected String encodeArgs() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("id", id);
			obj.put("cmd", cmd);
			obj.put("memberID", memberID);
			JSONObject version = new JSONObject();
			version.put("versionServer", LoveSdk.getLoveSdk().getServerVersion());
			obj.put("versionData", version);
			JSONObject data = new JSONObject();
			data.put("imei", imei);
			JSONArray keys = new JSONArray();
			// A null or empty key list still sends an empty keys array, so imei 100000000 with no
			// keys gives para {"imei":"100000000","keys":[]}.
			if (null != mParakeys && mParakeys.size() > 0) {
				for (String key : mParakeys) {
					keys.put(key);
				}
			}
			data.put("keys", keys);
			obj.put("para", data);
		} catch (Exception e) {
		}
		// If a put throws, the JSON built up to that point is returned as it stands.
		return obj.toString();
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
