/*
 * Handles the reply carrying the latest data for trackers. On status "0", the JSON array two
 * fields after the status is parsed into TrackerDataResponseData entries. Each entry is cached as
 * TrackerLeastData in the SDK's trackerLeastDataMap by imei and also passed to
 * trackerData.setWearerSets. The public time, imei, power, step and loc fields end up holding the
 * last entry's values. After a non-empty list, a pending notifyEnabled flag starts the BLE scan
 * service once.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.LocTypeData;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.response.TrackerDataResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class TrackerLDGetRes extends Packet {

	public static final String CMD = "R_Q_TLD";
	public List<TrackerDataResponseData> data;
	public String time;
	public String imei;
	public int power;
	public int step;
	public LocTypeData loc;
	private String msg;

	public TrackerLDGetRes() {
		super(9040, CMD);
	}

	@Override
	protected void decodeArgs(String[] args, int offset, int length) {
		super.decodeArgs(args, offset, length);
		int i = offset;
		status = args[i++];
		if (status.equals("0")) {
			try {
				Gson gson = new Gson();
				// The bare array is wrapped as {"data":[...]} so Gson can read it through
				// TrackerLDPush's data field; with offset 0 this reads args[2].
				data = gson.fromJson("{\"data\":" + args[i + 1] + "}", TrackerLDPush.class).data;

				if (null != data && data.size() > 0) {
					for (TrackerDataResponseData push : data) {
						time = push.getTime();
						imei = push.imei;
						power = push.getPower();
						// A missing act or lct throws, and the catch below stops the loop, so
						// entries already stored stay cached while later ones are dropped.
						step = push.act.getSteps4Today();
						loc = push.lct;
						LoveSdk.getLoveSdk().trackerLeastDataMap.put(imei,
								new TrackerLeastData(loc.i,"", -1,
										push.getBeltValue(), power, step, imei,
										push.getSignal(), loc, push.lct.wifi));
						LoveSdk.getLoveSdk().trackerData.setWearerSets(imei,
								push);
					}
					// The flag is cleared after starting the scan, so only the first successful
					// non-empty reply starts it until something sets the flag again.
					if (LoveSdk.getLoveSdk().notifyEnabled) {
						ServiceUtils.startScanBleService(LoveSdk.getLoveSdk().context, "", true);
						LoveSdk.getLoveSdk().notifyEnabled = false;
					}
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void decodeArgs(String args) {
	}

	@Override
	protected Packet dup() {
		return this;
	}

	public Packet respond(SocketManager manager) {
		SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerldget",SocketManager.context, status, msg);
		return super.respond(manager);
	}
}
