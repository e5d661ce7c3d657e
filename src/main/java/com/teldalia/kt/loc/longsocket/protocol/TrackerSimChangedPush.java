/*
 * Reacts to a push saying a tracker's SIM changed by queuing a fresh wearer query through
 * SocketManager. The payload is kept in mResponse but is not parsed. respond adds nothing beyond
 * the parent's behaviour.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;

import java.util.List;

public class TrackerSimChangedPush extends Packet {
    public final static String CMD = "TRACKER_CHANGED_SIM";

    public TrackerSimChangedPush() {
        super(CMD);
    }

    /**
     * The arguments are ignored; this builds the same packet as the no-arg constructor.
     */
    public TrackerSimChangedPush(String username, String password, String mMccNnc, List<FamilyNumber> familyNumbers) {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int startIndex, int endIndex) {
        super.decodeArgs(args, startIndex, endIndex);
        try {
            mResponse = args[startIndex];
            // The query is queued only after the first argument has been read. A missing argument
            // throws before that point, so no query is added.
            SocketManager.addWearerQueryPkg();
        } catch (Exception e) {
            Log.e(CMD, "exception");
        }
    }

    @Override
    protected Packet dup() {
        return this;
    }

    @Override
    public Packet respond(SocketManager socketClient) {
        return super.respond(socketClient);
    }

}
