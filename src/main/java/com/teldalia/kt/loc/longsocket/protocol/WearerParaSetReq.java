/*
 * Builds the request that writes parameters to one device, sent under number 9010 as JSON.
 * encodeArgs lays out the header fields id, cmd and memberID, then the SDK's server version under
 * versionData. It adds a para object whose sets array holds one key, value and enabled object for
 * each WearerPara in the given list, in list order.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.WearerPara;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p />
 * 设备参数设置<br />
 * 以json协议传输
 * <ul>
 * <p><b>数据包请求格式</b></p>
 * <li>	{"id":"1", "cmd":"S_TC", "memberID":"13500000000","versionData":{"versionServer":"3.1"},"para":{"imei":"100000000", "sets":[{"key":"location","value":"...", "enabled":"true"},{"key":"alarmstep", "value":"...","enabled":"true"}]}}</li>
 * <li>	id			标识码</li>
 * <li>	imei		设备IMEI号</li>
 * <li>	sets		不同参数值对列表</li>
 * <li>	key			参数KEY</li>
 * <li>	value		参数设置值</li>
 * <li>	enabled		使能标识 表示这个参数是否生效</li>
 * </ul>
 * 
 */
public class WearerParaSetReq extends Packet {
	public static final String CMD = "S_TC";
	
	/**
	 * The list is kept by reference, not copied, so changes made to it after construction appear
	 * in the next encode.
	 */
	private List<WearerPara> mWearerParas;
	
	private String imei; // 设备IMEI号
	
	public WearerParaSetReq() {
		super(9010, CMD);
	}
	
	public WearerParaSetReq(String imei, List<WearerPara> wearerParans) {
		super(9010, CMD);
		this.imei = imei;
		this.mWearerParas = wearerParans;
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
			JSONArray sets = new JSONArray();
			// A null or empty list still sends an empty sets array rather than leaving the field
			// out.
			if (null != mWearerParas && mWearerParas.size() > 0) {
				for (WearerPara para : mWearerParas) {
					 JSONObject vo = new JSONObject();
					 vo.put("key", para.key);
					 vo.put("value", para.value);
					 vo.put("enabled", para.enabled);
					 sets.put(vo);
				}
			}
			data.put("sets", sets);
			obj.put("para", data);
		} catch (JSONException e) {
		}
		// When a JSONException stops encoding, the partial object is still returned; for example,
		// it has no para key if the exception came inside the loop.
		return obj.toString();
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
