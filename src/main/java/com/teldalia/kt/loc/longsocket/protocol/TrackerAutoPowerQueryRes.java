/*
 * Decodes the reply to the auto-power query: a status field, an identifier field and a JSON array
 * of records. The first record is cached in the SDK's autoPowerMap under its imei, and respond
 * then broadcasts the status. CMD resolves to R_MQ_AUTO_POWER.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.AutoPowerResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class TrackerAutoPowerQueryRes extends Packet {
    public static final String CMD = "R_" + TrackerAutoPowerQueryReq.CMD;

    private String jsonData;
    public String jsonID;
    private List<AutoPowerResponseData> data;

    private String errorMsg;

    public TrackerAutoPowerQueryRes() {
        super(9080, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);

        int i = offset;
        // Fields are read in a fixed order starting at offset: status, then jsonID, then the JSON
        // array. These reads sit outside the try, so a short array throws to the caller.
        status = args[i++];
        jsonID = args[i++];
        jsonData = args[i++];
        jsonData = "{\"data\":" + jsonData + "}";

        Gson gson = new Gson();
        try {
            TrackerAutoPowerQueryRes res = gson.fromJson(jsonData, TrackerAutoPowerQueryRes.class);
            data = res.data;
            // A null or empty list leaves the cache as it was; only element 0 is stored.
            if (data != null && data.size() > 0) {
                LoveSdk.getLoveSdk().autoPowerMap.put(data.get(0).imei, data.get(0));
            }
        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.autopowerquery", SocketManager.context, status, errorMsg);
        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
