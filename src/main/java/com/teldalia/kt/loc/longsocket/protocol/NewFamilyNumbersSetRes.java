package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the family numbers (S_FN_EX).
 */
public class NewFamilyNumbersSetRes extends StatusRes {

    public static final String CMD = "R_S_FN_EX";

    public NewFamilyNumbersSetRes() {
        // Shares newfamilynumberset with R_MS_CTTS, so both replies reach the same listeners.
        super(CMD, "com.teldalia.kt.newfamilynumberset");
    }
}
