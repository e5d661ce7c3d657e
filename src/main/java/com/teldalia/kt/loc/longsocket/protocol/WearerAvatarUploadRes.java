package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to an avatar upload.
 */
public class WearerAvatarUploadRes extends StatusRes {

    public static final String CMD = "R_C_WEARER_AVATAR";

    public WearerAvatarUploadRes() {
        // Broadcast action for the avatar upload.
        super(CMD, "com.teldalia.kt.weareravatarupload");
    }
}
