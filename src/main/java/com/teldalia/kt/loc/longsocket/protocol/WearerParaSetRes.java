/*
 * Handles the reply to command R_S_TC (code 9010). decodeArgs parses the JSON body with Gson into
 * a throwaway instance of this class and keeps only its para field. respond then sends para's
 * status and msg out as a broadcast and defers to the base respond.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.google.gson.Gson;

public class WearerParaSetRes extends Packet {

    public static final String CMD = "R_S_TC";
    private JSONResponseData para;

    public WearerParaSetRes() {
        super(9010, CMD);
    }

    @Override
    protected void decodeArgs(String json) {
        Gson g = new Gson();
        WearerParaSetRes resContent = null;
        // Every exception is swallowed and para is left unchanged. This includes the
        // NullPointerException raised when fromJson returns null for an empty body.
        try {
           resContent = g.fromJson(json,  WearerParaSetRes.class);
           this.para = resContent.para;
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager s) {
        // Broadcasts only when para was decoded; a body that failed to decode sends nothing.
        if (this.para != null) {
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparaset", SocketManager.context, this.para.status, this.para.msg);
        }
        return super.respond(s);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
