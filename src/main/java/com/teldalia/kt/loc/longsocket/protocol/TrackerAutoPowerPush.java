/*
 * Decodes a pushed auto-power packet and caches its first record in the SDK's autoPowerMap, keyed
 * by imei. respond then broadcasts the result to the app. decodeArgs must run before respond,
 * because respond reads the imei that decodeArgs fills. If decoding fails or yields no records,
 * imei stays empty.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.AutoPowerResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

public class TrackerAutoPowerPush extends Packet {
    public static final String CMD = "P_AUTO_POWER";

    private List<AutoPowerResponseData> data;
    private String imei = "";
    private String jsonData;

    private String message;
    private int reason;

    public TrackerAutoPowerPush() {
        super(9081, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);

        int i = offset;
        jsonData = args[i++];
        // Wraps the raw array so Gson can fill the data field of a throwaway instance, e.g.
        // [{...}] becomes {"data":[{...}]}.
        jsonData = "{\"data\":" + jsonData + "}";
        Gson gson = new Gson();
        try {
            TrackerAutoPowerPush push = gson.fromJson(jsonData, TrackerAutoPowerPush.class);
            data = push.data;
            // Only the first record is cached and reported; a null or empty list leaves the map
            // and imei untouched.
            if (data != null && data.size() > 0) {
                LoveSdk.getLoveSdk().autoPowerMap.put(data.get(0).imei, data.get(0));
                imei = data.get(0).imei;
            }
        } catch (Exception e) {
            Log.e("SocketManager", e.toString());
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.autopowerpush", SocketManager.context, String.valueOf(reason), message, imei);

        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
