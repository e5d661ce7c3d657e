package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to an alert-area update.
 */
public class AlertAreaUpdateRes extends StatusRes {

    public static final String CMD = "R_U_ALERT_AREA";

    public AlertAreaUpdateRes() {
        // No decodeArgs override: the reply is read only as StatusRes reads it.
        super(CMD, "com.teldalia.kt.alertareaupdate");
    }
}
