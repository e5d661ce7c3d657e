package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to a watch factory reset.
 */
public class RestSetRes extends StatusRes {

    public static final String CMD = "R_RESET_TRACKER";

    public RestSetRes() {
        // Broadcasts the status and the optional error text on reset.
        super(CMD, "com.teldalia.kt.reset");
    }
}
