/*
 * Decodes the reply to an alert update from a JSON argument and broadcasts its status and message
 * to the app. The decoded fields are copied onto this instance, and respond then passes them on.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class LocAlertUpdateRes extends Packet{

    public final static String CMD = "R_U_JXTX";
    private JSONResponseData para;
    private String msg;

    public LocAlertUpdateRes(){
        super(9057, CMD);
    }

    @Override
    protected void decodeArgs(String arg) {
        Gson gson = new Gson();
        try {
            // Gson fills a fresh instance whose para field takes the reply's "para" object; if
            // that key is missing, para is null and the exception is swallowed, leaving status and
            // msg unchanged.
            LocAlertUpdateRes response = gson.fromJson(arg, LocAlertUpdateRes.class);
            this.status = response.para.status;
            this.msg = response.para.msg;
        } catch (Exception localException) {
        }
    }

    @Override
    public Packet respond(SocketManager sm){
        // Sends the status and msg read in decodeArgs.
        SendBroadcasts.sendBoastcasts(
                "com.teldalia.kt.localertupdate",
                SocketManager.context,
                status,
                msg);
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
