package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the connect mode; the screen stores the mode on success.
 */
public class TrackerConnectModeSetRes extends StatusRes {

    public static final String CMD = "R_S_CONNECT_MODE";

    public TrackerConnectModeSetRes() {
        // Broadcast action the connect-mode screen waits on.
        super(CMD, "com.teldalia.kt.connectmodeset");
    }
}
