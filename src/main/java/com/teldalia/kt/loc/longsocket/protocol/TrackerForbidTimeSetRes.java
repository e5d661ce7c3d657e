/*
 * Handles the reply to setting quiet-time ranges: a status, one ignored field, then a message. The
 * message is broadcast with the status and is not parsed.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.QuietTimeQueryResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

public class TrackerForbidTimeSetRes extends Packet {

	public static final String CMD = "R_S_FORBID_RANGE";
	private String msg;
	private QuietTimeQueryResponseData para;

	public TrackerForbidTimeSetRes() {
		super(9007, CMD);
	}

	@Override
	protected void decodeArgs(String[] args, int offset, int length) {
		super.decodeArgs(args, offset, length);

		int i = offset;
		try {
			// Inside the try block, so a too-short array leaves status and msg as they were.
			status = args[i++];
			i++; // skip one field

			if (status.equals("0")) {
				// With offset 0, i is 2 here, so success reads args[3] only when the array has
				// more than 3 entries, and uses "" otherwise; the check uses args.length, not
				// offset plus length.
				if (args.length > i+1) {
					msg = args[i + 1];
				} else {
					msg = "";
				}
			} else
				msg = args[i];
		} catch (Exception e) {
		}
	}

	@Override
	protected Packet dup() {
		return this;
	}

	public Packet respond(SocketManager manager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.quiettimeset",
				SocketManager.context, status, msg);
		return super.respond(manager);
	}
}
