/*
 * Handles the server push that carries a device's parameter results as JSON. decodeArgs parses the
 * whole payload with Gson into a new WearerParaPush. It then copies that object's para status and
 * message onto this packet and stores the imei's sets in the SDK's tracker data. respond
 * broadcasts that status and message before passing on to the base response.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.data.response.WearerParaQueryResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

/**
 * <p />
 * 设备参数结果push<br />
 * 以json协议传输
 * <ul>
 * <p><b>数据包格式</b></p>
 * <li>{"para": {"imei": "...", "sets": [...], "status": "OK", "msg": "..."}}</li>
 * </ul>
 * 
 */
public class WearerParaPush extends Packet {
	
	public static final String CMD = "P_TC";
	
	public WearerParaPush() {
		super(9012, CMD);
	}

	public WearerParaQueryResponseData para;
	
	private String msg;
	
	public WearerParaPush(String id, String cmd, String memberID, List<WearerPara> mWearerParens) {
		super(9012, CMD);
	}
	
	@Override
	protected void decodeArgs(String args) {
		Gson mGson = new Gson();
		try {
			// Gson fills the public para field by name from the payload's para object. If parsing
			// throws or para is absent, the exception is caught, and status, msg and the tracker
			// data keep their earlier values.
			WearerParaPush response = mGson.fromJson(args, WearerParaPush.class);
			this.status = response.para.status;
			this.msg = response.para.msg ;
			LoveSdk.getLoveSdk().trackerData.setWearerSets(response.para.imei, response.para.sets);
		} catch (Exception e) {
		}
	}
	
	@Override
	public Packet respond(SocketManager sm) {
		// The broadcast carries whatever status and msg decodeArgs set, or their earlier values if
		// decoding stopped early.
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparapush", SocketManager.context, status, msg);
		return super.respond(sm);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
