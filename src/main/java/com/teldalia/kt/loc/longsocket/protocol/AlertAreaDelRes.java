/*
 * Decodes the R_D_ALERT_AREA reply. It overrides the single-string decodeArgs and parses the whole
 * text as JSON. It copies para.status and para.msg into this packet. respond then broadcasts the
 * result whatever the status.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.AlertAreaResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class AlertAreaDelRes extends Packet {

    public static final String CMD = "R_D_ALERT_AREA";
    private AlertAreaResponseData para;
    private String msg;

    public AlertAreaDelRes() {
        super(9053, CMD);
    }

    @Override
    protected void decodeArgs(String args) {
        Gson gson = null;
        try {
            gson = new Gson();
            // Gson fills a throwaway AlertAreaDelRes, mapping the top-level "para" object onto its
            // para field.
            AlertAreaDelRes res = gson.fromJson(args, AlertAreaDelRes.class);
            // If "para" is absent, the resulting exception is swallowed and status and msg keep
            // their earlier values.
            status = res.para.status;
            msg = res.para.msg;
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        // The broadcast is sent on both success and failure, so receivers must check the status
        // themselves.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.alertareadel", SocketManager.context, status, msg);
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
