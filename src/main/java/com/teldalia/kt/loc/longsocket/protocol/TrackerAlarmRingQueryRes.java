package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AlarmRing;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.List;

/**
 * Reply to Q_ALARM_RING: "R_Q_ALARM_RING&0&seq&[{"imei","rings":[{"time","enabled","week",
 * "ringType"},…]}]" on success, else the error text. The alarms are cached per imei in
 * LoveSdk.alarmRings, where the screen reads them on alarmringquery.
 */
public class TrackerAlarmRingQueryRes extends Packet {

    /**
     * Reply name the socket layer matches; the request side sends Q_ALARM_RING.
     */
    public static final String CMD = "R_Q_ALARM_RING";

    /** One watch's alarms in the reply. */
    static class Rings {
        String imei;
        List<AlarmRing> rings;
    }

    private String msg;

    public TrackerAlarmRingQueryRes() {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // The status is the first field, and the JSON is the third because the sequence sits in
        // between. A short reply gets "" instead of an index error.
        status = args[offset];
        msg = length > offset + 2 ? args[offset + 2] : "";
        if ("0".equals(status)) {
            // This is cached during decoding. msg keeps the raw JSON, so the broadcast carries it
            // as well.
            store(msg);
        }
    }

    /** Caches each watch's alarms; malformed JSON leaves the cache as it was. */
    static void store(String json) {
        try {
            List<Rings> list = new Gson().fromJson(json, new TypeToken<List<Rings>>() {
            }.getType());
            // An empty msg makes Gson return null, so the loop throws and the catch keeps the
            // cache untouched.
            for (Rings rings : list) {
                // A later entry for the same imei replaces the earlier one.
                LoveSdk.getLoveSdk().alarmRings.put(rings.imei, rings.rings);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.alarmringquery", SocketManager.context, status, msg);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
