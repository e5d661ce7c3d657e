package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.List;

/**
 * Reply to Q_LOC_MARK: "R_Q_LOC_MARK&0&seq&{"wearerId","locationMarks":[LocationMark…]}" on
 * success, else the error text. The wearer's marks in the tracker data are replaced by these
 * (an empty list deletes them); the screens read them on locmarkquery.
 */
public class LocMarkQueryRes extends Packet {

    public static final String CMD = "R_Q_LOC_MARK";

    /** The reply's object. */
    static class Marks {
        String wearerId;
        List<LocationMark> locationMarks;
    }

    private String msg;

    public LocMarkQueryRes() {
        super(9032, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        status = args[offset];
        // The echoed sequence id is skipped. A missing message becomes "".
        msg = length > offset + 2 ? args[offset + 2] : "";
        if ("0".equals(status)) {
            try {
                // Gson returns null for an empty string, and the null marks then throw. Malformed
                // JSON also throws, and the tracker data stays as it was.
                Marks marks = new Gson().fromJson(msg, Marks.class);
                // Stored during decode, so the marks are already in place when respond broadcasts.
                LoveSdk.getLoveSdk().trackerData.setLocationMarks(marks.wearerId, marks.locationMarks);
            } catch (Exception e) {
            }
            // Emptied on status "0" even when parsing failed, so the screens then see success.
            msg = "";
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.locmarkquery", SocketManager.context, status, msg);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
