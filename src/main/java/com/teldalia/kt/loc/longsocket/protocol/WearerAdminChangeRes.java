package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to handing the admin role of a watch to another member.
 */
public class WearerAdminChangeRes extends StatusRes {

    public static final String CMD = "R_WEARER_CHANGE_ADMIN";

    public WearerAdminChangeRes() {
        // Broadcast action for the admin handover.
        super(CMD, "com.teldalia.kt.weareradminchange");
    }
}
