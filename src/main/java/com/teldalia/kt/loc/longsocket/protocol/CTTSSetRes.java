package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the call-notification contacts; the contact screens share the family-number
 * actions.
 */
public class CTTSSetRes extends StatusRes {

    public static final String CMD = "R_MS_CTTS";

    public CTTSSetRes() {
        // Uses the same action as R_S_FN_EX, so both replies reach the same listeners.
        super(CMD, "com.teldalia.kt.newfamilynumberset");
    }
}
