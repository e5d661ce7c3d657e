/*
 * Handles the server's P_ALERT_MSG push. decodeArgs reads an OperationResponseData from JSON, and
 * respond uses its imei to find the wearer's nickname and first alert area, then either broadcasts
 * an out-of-area warning or posts a notification.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.response.OperationResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class OperationPush extends Packet{
	public static final String CMD = "P_ALERT_MSG";

	private OperationResponseData para;
	
	public OperationPush() {
		super(9014, CMD);
	}
	
	@Override
	protected void decodeArgs(String[] aarg, int idx, int len) {
		super.decodeArgs(aarg, idx, len);
		try {
			Gson gson = new Gson();
			// Reads the second field after the command; any failure, including a missing field, is
			// swallowed, and para is not cleared beforehand.
			para = gson.fromJson(aarg[idx + 1].trim().trim(), OperationResponseData.class);
		} catch (Exception e) {

		}
	}

	@Override
	public Packet respond(SocketManager net) {
		if(para != null){
			String name = LoveSdk.getLoveSdk().getWearerNickname(para.imei);
			
			List<AlertArea> alertList = LoveSdk.getLoveSdk().trackerData.getAlertAreas(LoveSdk.getLoveSdk().getWearerIdByImei(para.imei));
			// When the wearer has no alert areas, nothing is shown.
			if (alertList != null && alertList.size() > 0) {
				String areaName = alertList.get(0).name;
				// When LoveAroundService.isActivityPager is set, a broadcast goes out, otherwise a
				// notification; in each branch isAlarmByServer picks the server's content text
				// over the local area name.
				if (LoveAroundService.isActivityPager) {
					if (FunUtils.isAlarmByServer(para.imei)) {
						SendBroadcasts.sendWarnOutOfArea(SocketManager.context, para.imei, para.content);
					} else {
						SendBroadcasts.sendWarnOutOfArea(SocketManager.context, para.imei, areaName);
					}
				} else {
					if (FunUtils.isAlarmByServer(para.imei)) {
						NotifiMessage.notifiOutOfArea(SocketManager.context, para.imei, "", para.content);
					} else {
						NotifiMessage.notifiOutOfArea(SocketManager.context, para.imei, name, areaName);
					}
				}
			}
		}
		return super.respond(net);
	}

	@Override
	protected Packet dup() {
		return this;
	}
}
