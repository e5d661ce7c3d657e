package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to deleting location alerts; the screen drops them locally on success.
 */
public class NewLocAlertDelRes extends StatusRes {

    public static final String CMD = "R_D_LOCATION_INFO";

    public NewLocAlertDelRes() {
        // Broadcasts the status and the optional error text on newlocalertdeleted.
        super(CMD, "com.teldalia.kt.newlocalertdeleted");
    }
}
