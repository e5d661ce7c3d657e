package com.teldalia.kt.loc.longsocket.protocol;

import com.google.gson.Gson;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.Wearer;

import java.util.List;

/**
 * Reply to WEARER_GET_ALL_BINDINGS: "R_WEARER_GET_ALL_BINDINGS&0&seq&{"imei","members":[Wearer…]}"
 * on success, each member with "wearerId", "isAdmin" and "member":{"id"}; else the error text.
 * The members are cached per imei in LoveSdk.wearerGroups for the family-members screen.
 */
public class WearerBoundGetRes extends StatusRes {

    public static final String CMD = "R_WEARER_GET_ALL_BINDINGS";

    /** The reply's object. */
    static class Group {
        String imei;
        List<Wearer> members;
    }

    public WearerBoundGetRes() {
        super(CMD, "com.teldalia.kt.wearerboundget");
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        if ("0".equals(status)) {
            try {
                // An empty msg makes group null. The next line then throws, and nothing is cached.
                Group group = new Gson().fromJson(msg, Group.class);
                // Replaces any earlier member list cached for this imei.
                LoveSdk.getLoveSdk().wearerGroups.put(group.imei, group.members);
            } catch (Exception e) {
            }
            // Cleared so the broadcast carries only the status; the screen reads wearerGroups.
            msg = "";
        }
    }
}
