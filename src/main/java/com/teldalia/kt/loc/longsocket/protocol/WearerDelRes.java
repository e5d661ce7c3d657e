package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to unbinding a wearer; the screen removes it from the list on success.
 */
public class WearerDelRes extends StatusRes {

    public static final String CMD = "R_D_WEARER";

    public WearerDelRes() {
        // Only the command and the broadcast action set this reply apart from other StatusRes
        // replies.
        super(CMD, "com.teldalia.kt.wearerdel");
    }
}
