package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * Base of the replies that carry only a result, "CMD&status&seq[&msg]": respond broadcasts the
 * status and the message (empty when absent) on the subclass's action.
 */
public abstract class StatusRes extends Packet {

    /**
     * Fixed per subclass. Several subclasses share one action, such as newfamilynumberset.
     */
    private final String action;
    /**
     * Protected so subclasses can rewrite it after decoding, as DynamicCodeGetRes does with the
     * imei.
     */
    protected String msg;
    /** Sent as the "imei" extra; null unless a subclass sets it. */
    protected String imei;

    protected StatusRes(String cmd, String action) {
        super(cmd);
        this.action = action;
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // Expects at least one field after offset, the status.
        status = args[offset];
        // The echoed sequence id is skipped; the message follows it.
        msg = length > offset + 2 ? args[offset + 2] : "";
    }

    @Override
    public Packet respond(SocketManager manager) {
        SendBroadcasts.sendBoastcasts(action, SocketManager.context, status, msg, imei);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
