package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import org.json.JSONObject;

/**
 * A change of a watch's bindings, "P_WADC&{"imei","status"}", status "1" when this account was
 * removed from the watch: the wearer list is queried again and wearerboundpush goes out with the
 * status and the imei (open screens close on "1").
 */
public class WearerBoundPush extends Packet {

    public static final String CMD = "P_WADC";

    private String imei;

    public WearerBoundPush() {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // Receivers compare the status, so it is never left null or stale.
        status = "0";
        imei = null;
        try {
            // A missing or malformed argument leaves status "0" and imei null; when only imei is
            // absent, the status read just before it is kept.
            JSONObject data = new JSONObject(args[offset]);
            status = data.getString("status");
            imei = data.getString("imei");
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        // The wearer list is asked for again on every binding change, whatever the status.
        SocketManager.addWearerQueryPkg();
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerboundpush", SocketManager.context, status, "", imei);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
