/*
 * Decodes the R_S_ACT_CFG reply by taking its status from the first argument. The reply triggers
 * no broadcast, and all further handling is left to Packet.respond.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.JSONResponseData;
import com.teldalia.kt.loc.longsocket.SocketManager;

public class ActivityTargetSetRes extends Packet {

    public static final String CMD = "R_S_ACT_CFG";
    private JSONResponseData para;

    public ActivityTargetSetRes() {
        super(9026, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        super.decodeArgs(args,start,count);
        // Only the first argument is read; any later arguments in the reply are ignored.
        status = args[start];
    }

    @Override
    public Packet respond(SocketManager sm) {
        if ("0".equals(status)) {
        }
        // Whatever the status, the result comes from Packet.respond.
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
