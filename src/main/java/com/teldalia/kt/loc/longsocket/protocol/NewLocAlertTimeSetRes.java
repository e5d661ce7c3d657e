package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to creating location-alert time windows.
 */
public class NewLocAlertTimeSetRes extends StatusRes {

    public static final String CMD = "R_C_LOCATION_TIMES";

    public NewLocAlertTimeSetRes() {
        // Broadcasts the status and the optional error text on newlocalerttimeset.
        super(CMD, "com.teldalia.kt.newlocalerttimeset");
    }
}
