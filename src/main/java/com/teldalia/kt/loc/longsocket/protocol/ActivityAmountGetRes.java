/*
 * Decodes the R_G_ACT_CFG reply and turns it into a broadcast. decodeArgs reads the status from
 * the first argument and skips the next one. On status "0" it parses the third argument as JSON
 * into ActivityTargetResponseData and keeps "wearerId_stepsTarget" in msg. Otherwise it keeps that
 * argument as text. respond broadcasts only on success and then defers to Packet.respond.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.ActivityTargetResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class ActivityAmountGetRes extends Packet {

    public static final String CMD = "R_G_ACT_CFG";
    private String msg;

    public ActivityAmountGetRes() {
        super(9027, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        super.decodeArgs(args, start, count);
        int index = start;
        status = args[index++];
        // Skips the field between the status and the payload; it is never read.
        index++;
        if (status.equals("0")) {
            String result = args[index];
            Gson gson = null;
            try {
                gson = new Gson();
                ActivityTargetResponseData data = gson.fromJson(result, ActivityTargetResponseData.class);
                // A payload with wearerId 7 and stepsTarget 8000 gives msg "7_8000"; if parsing
                // throws, the exception is swallowed and msg stays unset.
                msg = data.wearerId + "_" + data.stepsTarget;
            } catch (Exception e) {
            }
        } else {
            // On failure the same slot holds the reply text, but respond does not broadcast it
            // because it only acts on "0".
            msg = args[index];
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        if ("0".equals(status)) {
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.actcfgget", SocketManager.context, status, msg);
        }
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
