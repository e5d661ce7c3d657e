/*
 * Handles the reply to a location history request. It keeps the payload as raw text and broadcasts
 * it only on success.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.TrackerLocDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * 轨迹数据返回
 */
public class TrackerHistoryGetRes extends Packet {

	public static final String CMD = "R_Q_LOCATION";
	public TrackerLocDataResponseData para;
	public String msg;

	public TrackerHistoryGetRes() {
		super(9042, CMD);
	}

	@Override
	protected void decodeArgs(String[] args, int offset, int length) {
		super.decodeArgs(args, offset, length);

		int i = offset;
		status = args[i++];
		i++; // skip one field
		// The payload two fields after the status is kept as a raw string, and respond passes it
		// on as is.
		msg = args[i];
	}

	@Override
	public Packet respond(SocketManager manager) {
		// A non-zero status sends no broadcast at all, so listeners hear only about successful
		// replies.
		if ("0".equals(status)) {
			SendBroadcasts.sendBoastcasts(
					"com.teldalia.kt.wearhistoryget", SocketManager.context,
					status, msg);
		}
		return super.respond(manager);
	}

	@Override
	protected Packet dup() {
		return this;
	}
	
}
