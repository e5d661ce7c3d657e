/*
 * Decodes a pushed tracker event from a JSON body, records it in the SDK's shared tracker data and
 * broadcasts it. decodeArgs(String) keeps the parsed para, then either adds a new WearerPara or
 * replaces the stored one, depending on whether getWearerEvent finds that imei and event pair.
 * respond then broadcasts status, imei, event and value.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.data.response.TrackerEventResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class TrackerEventPushRes extends Packet {

	public static final String CMD = "P_TE";
	public TrackerEventResponseData para;
	
	public TrackerEventPushRes() {
		super(9038, CMD);
	}

	public TrackerEventPushRes(String leaderImei, String imei, int event, String start_time)
    {
        super(9038, CMD);
    }

    @Override
	protected void decodeArgs(String args) {
	
		try {
			Gson gson = new Gson();
			// Gson fills a separate instance of this class, so the event must arrive under a
			// top-level "para" key.
			TrackerEventPushRes res = gson.fromJson(args, TrackerEventPushRes.class);
			para = res.para;
			
			// A result of -1 means no stored entry for this imei and event, so a new one is
			// appended and no duplicate is created.
			if(LoveSdk.getLoveSdk().trackerData.getWearerEvent(para.imei,para.event) == -1){
				LoveSdk.getLoveSdk().trackerData.mWearerEvents.add(
						new WearerPara(para.imei,para.event,para.value,para.time));
			}else {
				LoveSdk.getLoveSdk().trackerData.setWearerEvent(new WearerPara(para.imei,para.event,para.value,para.time));
			}
		} catch (Exception e) {}
	}
	
	@Override
	protected Packet dup() {
		// Returns the same instance rather than a copy, so decoded para stays attached to this
		// object.
		return this;
	}

	public Packet respond(SocketManager manager) {
		// If decoding failed, para is null here and no broadcast is sent; a value that is not an
		// integer throws.
		if (para != null)
			SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackereventpush",SocketManager.context,status, para.imei, para.event, Integer.valueOf(para.value).intValue());
		return super.respond(manager);
	}

}
