/*
 * Decodes the reply to the Wi-Fi location query from one JSON string. It copies the status and
 * message from its "para" object and replaces the SDK's stored Wi-Fi location list. respond then
 * broadcasts the status and message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.response.TrackerWifiResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class TrackerWifiLocQueryRes extends Packet{
    public static final String CMD = "R_Q_WIFI_LOCATION";
    public String msg;
    public TrackerWifiResponseData para;

    public TrackerWifiLocQueryRes() {
        super(9050,"R_Q_WIFI_LOCATION");
    }

    @Override
    protected void decodeArgs(String args) {
        Gson gson = new Gson();
        try{
            // Parses into a second instance. That object's para carries the fields, and this
            // object keeps only the copied values.
            TrackerWifiLocQueryRes res = gson.fromJson(args, TrackerWifiLocQueryRes.class);
            // If "para" is missing, this throws a NullPointerException. The empty catch then
            // leaves status, msg and the stored list unchanged.
            status = res.para.status;
            msg = res.para.msg;
            // Replaces the whole list instead of merging into it.
            LoveSdk.getLoveSdk().trackerData.mWifiLocations = res.para.wifiLocs;
        }catch (Exception e){

        }

    }

    @Override
    public Packet respond(SocketManager mSocketManager) {
        //发送广播，接口返回message
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wifilocationquery", SocketManager.context, status,msg);
        return super.respond(mSocketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }


}
