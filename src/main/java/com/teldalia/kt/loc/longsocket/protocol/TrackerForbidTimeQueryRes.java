/*
 * Handles the reply to a quiet-time query. The fields are a status, one ignored field, then either
 * a JSON array of ranges or an error text. Only a "0" status parses the array into the SDK's
 * quietTimes map by imei. respond broadcasts status and the raw text in both cases.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.QuietTimeQueryResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class TrackerForbidTimeQueryRes extends Packet {

	public static final String CMD = "R_Q_FORBID_RANGE";
	private String msg;
	private QuietTimeQueryResponseData para;
	
	public TrackerForbidTimeQueryRes() {
		super(9007, CMD);
	}

	@Override
	protected void decodeArgs(String[] args, int offset, int length) {
		super.decodeArgs(args, offset, length);
		
		int i = offset;
		// Read outside the try block, so a reply with no field at offset throws out of decodeArgs.
		status = args[i++];
		i++; // skip one field
		
		try {
			if(status.equals("0")) {
				msg = args[i];
				Gson gson = new Gson();
				List<QuietTimeQueryResponseData> paraList = gson.fromJson(msg,new TypeToken<List<QuietTimeQueryResponseData>>(){}.getType());
				if (paraList != null) {
					// Entries with a null imei are skipped, and duplicate imeis keep the last
					// entry's mrs.
					for (QuietTimeQueryResponseData data : paraList) {
						if (data.imei != null) {
							LoveSdk.getLoveSdk().quietTimes.put(data.imei,data.mrs);
						}
					}
				}
			}
			else
				msg = args[i];
		} catch (Exception e) {
		}
	}
	
	@Override
	protected Packet dup() {
		return this;
	}

	public Packet respond(SocketManager manager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.quiettimequery",SocketManager.context,status, msg);
		return super.respond(manager);
	}
}
