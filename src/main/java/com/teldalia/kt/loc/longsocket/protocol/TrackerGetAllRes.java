package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

import java.util.List;

/**
 * Reply to Q_TLL: "R_Q_TLL&0&seq&[TrackerLeastData…]" (the latest location of every watch) on
 * success, else the error text. The list goes to LoveSdk.setAllTrackerLocData, where the map
 * screens read it on alltrackerldget.
 */
public class TrackerGetAllRes extends Packet {

    public static final String CMD = "R_Q_TLL";

    private String msg;

    public TrackerGetAllRes() {
        super(9041, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        status = args[offset];
        // The status is first and the JSON third, after the sequence. A short reply gives "".
        msg = length > offset + 2 ? args[offset + 2] : "";
        if ("0".equals(status)) {
            try {
                List<TrackerLeastData> locs = new Gson().fromJson(msg, new TypeToken<List<TrackerLeastData>>() {
                }.getType());
                // Malformed JSON throws before this line, so the stored list is left as it was.
                LoveSdk.getLoveSdk().setAllTrackerLocData(locs);
            } catch (Exception e) {
            }
            // On success msg is cleared, so the broadcast carries only the status and the screens
            // read the list from LoveSdk. On failure msg keeps the error text.
            msg = "";
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        SendBroadcasts.sendBoastcasts("com.teldalia.kt.alltrackerldget", SocketManager.context, status, msg);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
