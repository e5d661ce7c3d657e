/*
 * Handles a pushed list of quiet-time ranges. decodeArgs parses the field at offset as a JSON
 * array and stores each entry's mrs in the SDK's quietTimes map, keyed by imei. respond broadcasts
 * the status and the raw JSON text.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.QuietTimeQueryResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TrackerForbidTimePush extends Packet {

	public static final String CMD = "P_FORBID_RANGE";
	private String msg;
	public QuietTimeQueryResponseData para;
	
	public TrackerForbidTimePush() {
		super(9009, CMD);
	}

	@Override
	protected void decodeArgs(String[] args, int offset, int length) {
		super.decodeArgs(args, offset, length);
		
		try {
			// If the array has no field at offset, the index exception is swallowed below and msg
			// stays null.
			msg = args[offset];
			// A push carries no status field, so "0" is set before parsing and is broadcast even
			// when parsing later fails.
			status = "0";
			Gson gson = new Gson();
			List<QuietTimeQueryResponseData> paraList = gson.fromJson(msg,new TypeToken<List<QuietTimeQueryResponseData>>(){}.getType());
			if (paraList != null) {
				for (QuietTimeQueryResponseData data : paraList) {
					// Entries without an imei are skipped, and a later entry with the same imei
					// overwrites an earlier one.
					if (data.imei != null) {
						LoveSdk.getLoveSdk().quietTimes.put(data.imei,data.mrs);
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	@Override
	protected Packet dup() {
		return this;
	}

	public Packet respond(SocketManager manager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.quiettimepush",SocketManager.context,status, msg);
		return super.respond(manager);
	}
}
