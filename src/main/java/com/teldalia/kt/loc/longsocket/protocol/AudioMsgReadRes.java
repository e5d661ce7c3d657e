/*
 * Decodes the status of a read-receipt response from its JSON arguments, then replies through the
 * base Packet behaviour.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.google.gson.Gson;

public class AudioMsgReadRes extends Packet {
    public static final String CMD = "R_ARD";

    private JSONResponseData para;

    public AudioMsgReadRes() {
        super(9046, CMD);
    }

    @Override
    protected void decodeArgs(String args) {
        Gson gson = new Gson();
        try {
            AudioMsgReadRes me = gson.fromJson(args, AudioMsgReadRes.class);
            // Only status is kept; para is not stored, and parse errors are silently ignored.
            this.status = me.para.status;
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        boolean isReadSuccess = "0".equals(this.status);

        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
