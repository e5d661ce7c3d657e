package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * Pushed work modes of watches with weekly location periods, "P_WORK_MODE_HV&[TrackerWorkMode…]":
 * stored as a successful R_Q_WORK_MODE_HV would store them, then wearerparapush goes out.
 */
public class TrackerWorkModeHVPush extends TrackerWorkModeHVQueryRes {

    public static final String CMD = "P_WORK_MODE_HV";

    public TrackerWorkModeHVPush() {
        cmd = CMD;
    }

    @Override
    protected void decodeArgs(String[] args, int pos, int end) {
        // The query reply reads its array after a status "0" and a sequence field.
        super.decodeArgs(new String[]{"0", "", args[pos]}, 0, 3);
        // Forces success whatever the query decoding left, since a push has no status field.
        status = "0";
    }

    @Override
    public Packet respond(SocketManager manager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.wearerparapush", SocketManager.context, status, "");
        // Skips super.respond, so the query reply's handling does not also run for a push.
        return SocketManager.NULL_PACKET;
    }
}
