package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to switching an alert area on or off.
 */
public class AlertAreaEnableSetRes extends StatusRes {

    public static final String CMD = "R_ENABLE_ALERT_AREA";

    public AlertAreaEnableSetRes() {
        // No decodeArgs override: the reply is read only as StatusRes reads it.
        super(CMD, "com.teldalia.kt.alertareaenableset");
    }
}
