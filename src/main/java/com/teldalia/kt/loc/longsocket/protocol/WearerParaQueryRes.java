package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.WearerParaQueryResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

/**
 * <p />
 * 设备参数查询结果package.
 * <ul>
 * <p><b>数据包返回结果为json格式</b></p>
 * <li>格式：</li>
 * <li>
 * -返回json格式<br />
 * 		{"para":{"imei":"100000000", "sets":[{"key":"location","value":"...","enabled":"true"},{"key":"alarmstep","value":"...","enabled":"false"}], "status":"OK", "msg":"参数配置成功"}}
 * </li>
 * <li>	imei 		设备IMEI号</li>
 * <li>	sets 		不同参数值对列表</li>
 * <li>	key 		参数KEY</li>
 * <li>	value 		参数设置值</li>
 * <li>	status		结果状态码 OK表示成功 其他为失败</li>
 * <li>	msg			结果信息</li>
 * </ul>
 */
public class WearerParaQueryRes extends Packet {
	private String msg;
	private WearerParaQueryResponseData para ;
	
	public static final String CMD = "R_Q_TC";

	public WearerParaQueryRes() {
		super(9011, CMD);
	}

	@Override
	protected void decodeArgs(String args) {
		Gson mGson = new Gson();
		try {
			// The body is parsed into this class, so the JSON key must match the field name para
			// exactly.
			WearerParaQueryRes response = mGson.fromJson(args, WearerParaQueryRes.class);
			// status and msg come from inside para, not from the top level of the body.
			this.status = response.para.status;
			this.msg = response.para.msg ;
			// The parsed imei and sets are stored in the shared tracker data before respond()
			// runs.
			LoveSdk.getLoveSdk().trackerData.setWearerSets(response.para.imei, response.para.sets);
		} catch (Exception e) {
		}
	}
	
	@Override
	public Packet respond(SocketManager sm) {
		// This uses the query action string, unlike the push packet, so each has its own
		// receivers.
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparaquery", SocketManager.context, status, msg);
		return super.respond(sm);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
