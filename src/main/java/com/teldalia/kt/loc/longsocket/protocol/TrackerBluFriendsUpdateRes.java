package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to updating a Bluetooth friend.
 */
public class TrackerBluFriendsUpdateRes extends StatusRes {

    public static final String CMD = "R_U_FRI";

    public TrackerBluFriendsUpdateRes() {
        // Broadcast action for the Bluetooth friend update.
        super(CMD, "com.teldalia.kt.trackerblufriendsupdate");
    }
}
