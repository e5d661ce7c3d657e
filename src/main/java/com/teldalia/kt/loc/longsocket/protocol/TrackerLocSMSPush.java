/*
 * Decodes a push that reports wearers' SMS-location switch and stores each value as the wearer
 * parameter "smslocSwh". The raw argument is a JSON array, wrapped as {"data":...} so that Gson
 * can fill the data list. respond then broadcasts the status with an empty message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.TrackerLocSMSResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

import java.util.List;

/**
 * 短信定位开关状态推送
 */
public class TrackerLocSMSPush extends Packet {
    public final static String CMD = "P_SMS_LOC";
    public List<TrackerLocSMSResponseData> data;

    public TrackerLocSMSPush() {
        super(9062, CMD);
    }

    /**
     * The arguments are ignored; this yields the same packet as the no-arg constructor.
     */
    public TrackerLocSMSPush(String tkID , String ME , int status, String msgID) {
        super(9062, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int startIndex, int endIndex) {
        super.decodeArgs(args, startIndex, endIndex);
        try {
            String pushInfo = args[startIndex];
            // The wrapping turns a payload such as [{...},{...}] into {"data":[{...},{...}]},
            // which matches this class's data field.
            String response = "{\"data\":"+pushInfo+"}";
            Gson gson = new Gson();
            TrackerLocSMSPush trackerLocSMSPush = gson.fromJson(response, TrackerLocSMSPush.class);
            data = trackerLocSMSPush.data;
            if (trackerLocSMSPush != null) {
                if (data != null && data.size() > 0) {
                    for (TrackerLocSMSResponseData mItem : data) {
                        // sms_location is stored in its string form, with -1 as the final argument
                        // for every wearer. Parse errors are swallowed in the catch without
                        // logging.
                        LoveSdk.getLoveSdk().trackerData.setWearerParaStatus(mItem.imei, "smslocSwh", String.valueOf(mItem.sms_location), -1);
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

    @Override
    public Packet respond(SocketManager socketClient) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.locsmspush", socketClient.context, status, "");
        return super.respond(socketClient);
    }

}
