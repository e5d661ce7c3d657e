/*
 * Handles the R_D_LOCATION_TIMES reply to deleting alert times. decodeArgs reads a status and,
 * when it is not "0", an error message, and respond broadcasts both.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

public class NewLocAlertTimeDelRes extends Packet {
    public static final String CMD = "R_D_LOCATION_TIMES";
    private String errorMsg;

    public NewLocAlertTimeDelRes() {
        super(9075, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int pos, int size) {
        super.decodeArgs(args, pos, size);
        try {
            int i = pos;
            status = args[i++];
            // Status "0" sets errorMsg to an empty string rather than leaving it null; any other
            // value reads the message from a later argument.
            if (status.equals("0")) {
                errorMsg = "";
            } else {
                errorMsg = args[++i];
            }
        } catch (Exception ex) {
            // A missing argument or null status is only logged, and respond then broadcasts
            // whatever was set.
            Log.e("SocketManager", ex.toString());
        }
    }

    @Override
    public Packet respond(SocketManager socketManager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.newlocalerttimedeleted", SocketManager.context, status, errorMsg);
        return super.respond(socketManager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
