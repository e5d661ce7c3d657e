/*
 * Handles the server's reply to a location update. The JSON string is parsed into para, its status
 * and msg are copied into this packet, and respond broadcasts them.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class TrackerLocUpdateRes extends Packet {

    public final static String CMD="R_U_TRACKER_LOCATION";

    private String msg;
    public JSONResponseData para;

    public TrackerLocUpdateRes() {
        super(9047, CMD);
    }

    @Override
    protected Packet dup() {
        return this;
    }
    @Override
    protected void decodeArgs(String args){
        Gson Gson= new Gson();
        try{
            TrackerLocUpdateRes res= Gson.fromJson(args,TrackerLocUpdateRes.class);
            status=res.para.status;
            msg=res.para.msg;
        }catch(Exception e){

        }

    }
    @Override
    public Packet respond(SocketManager socketClient) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.trackerlocupdate",socketClient.context,status,msg);

        return super.respond(socketClient);
    }
}
