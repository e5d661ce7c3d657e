package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * Pushed wake-up alarms, "P_ALARM_RING&[{"imei","rings":[…]}]" (as in R_Q_ALARM_RING): cached in
 * LoveSdk.alarmRings, then alarmringpush goes out with status "0".
 */
public class TrackerAlarmRingPush extends Packet {

    public static final String CMD = "P_ALARM_RING";

    public TrackerAlarmRingPush() {
        // Unlike the family-number push, this packet uses the command-only constructor.
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // A push carries no status. "0" makes listeners treat it like a successful query.
        status = "0";
        // Cached during decode, before respond broadcasts alarmringpush with an empty message.
        TrackerAlarmRingQueryRes.store(args[offset]);
    }

    @Override
    public Packet respond(SocketManager manager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.alarmringpush", SocketManager.context, status, "");
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
