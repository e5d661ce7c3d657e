package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * Pushed family numbers, "P_FN_EX&[{"imei","fns":[…]}]" (as in R_Q_FN_EX): cached in
 * LoveSdk.newFamilyNumbers, then newfamilynumberpush goes out with status "0".
 */
public class NewFamilyNumbersPush extends Packet {

    public static final String CMD = "P_FN_EX";

    public NewFamilyNumbersPush() {
        super(9069, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // A push carries no status. "0" makes listeners treat it like a successful query.
        status = "0";
        // Cached during decode, before respond broadcasts, so listeners can read the new lists at
        // once.
        NewFamilyNumbersQueryRes.store(args[offset]);
    }

    @Override
    public Packet respond(SocketManager manager) {
        // The message is always empty. The data is only in the cache.
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.newfamilynumberpush", SocketManager.context, status, "");
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
