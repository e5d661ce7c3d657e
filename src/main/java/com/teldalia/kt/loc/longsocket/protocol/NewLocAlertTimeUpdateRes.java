package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to updating location-alert time windows.
 */
public class NewLocAlertTimeUpdateRes extends StatusRes {

    public static final String CMD = "R_U_LOCATION_TIMES";

    public NewLocAlertTimeUpdateRes() {
        // Broadcasts the status and the optional error text on newlocalerttimeupdate.
        super(CMD, "com.teldalia.kt.newlocalerttimeupdate");
    }
}
