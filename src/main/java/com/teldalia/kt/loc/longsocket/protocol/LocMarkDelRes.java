package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to deleting location marks; the screen queries the marks again.
 */
public class LocMarkDelRes extends StatusRes {

    public static final String CMD = "R_D_LOC_MARK";

    public LocMarkDelRes() {
        // Broadcasts the status and the optional error text on locmarkdel.
        super(CMD, "com.teldalia.kt.locmarkdel");
    }
}
