/*
 * Parses the R_S_OP reply and broadcasts its status and message when respond runs.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.OperationResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

public class OperationSendRes extends Packet{

	public static final String CMD = "R_S_OP";
	private String msg;
	private OperationResponseData para;
	
	private String imei;
	
	public OperationSendRes() {
		super(9013, CMD);
	}

	@Override
	protected void decodeArgs(String[] aarg, int idx, int len) {
		super.decodeArgs(aarg, idx, len);
		try {
			int i = idx;
			status = aarg[i++];
			// With status "0" the next field is an imei and msg is empty; with any other status
			// the next field holds an error text.
			if(status.equals("0")){
				imei = aarg[i++];
				msg ="";
			}else{
				msg = aarg[i++];
			}
		} catch (Exception e) {
			// Missing fields are only logged, so status and msg may keep earlier values.
			Log.e("SocketManager",e.toString());
		}
	}
	@Override
	public Packet respond(SocketManager net) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.operationsend", SocketManager.context, status, msg);
		return super.respond(net);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
