package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;

import org.json.JSONObject;

/**
 * Reply to C_ALERT_AREA: "R_C_ALERT_AREA&0&seq&{"id","imei"}" on success, else the error text.
 * The new area (its id numeric, as G_ALERT_AREA sends it as a number) is bound to the watch, so
 * the screen can switch it on and fetch it.
 */
public class AlertAreaSetRes extends StatusRes {

    public static final String CMD = "R_C_ALERT_AREA";

    public AlertAreaSetRes() {
        super(CMD, "com.teldalia.kt.alertareaset");
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // Cleared first, so a failed reply or an unparsable body leaves imei null.
        imei = null;
        if ("0".equals(status)) {
            try {
                JSONObject area = new JSONObject(msg);
                imei = area.getString("imei");
                // Bound before the screen hears back, so it can switch the new area on and fetch
                // it at once.
                LoveSdk.getLoveSdk().addAreaToWearer(imei, area.getString("id"));
            } catch (Exception e) {
            }
            // On success msg held the JSON body, not text for the user, so it is emptied even when
            // parsing failed.
            msg = "";
        }
    }
}
