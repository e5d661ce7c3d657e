package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to MG_ALL_CTTS, the call-notification contacts; laid out, cached (newFamilyNumbers) and
 * broadcast (newfamilynumberquery) as R_Q_FN_EX, since the contact screens share those.
 */
public class CTTSQueryRes extends NewFamilyNumbersQueryRes {

    public static final String CMD = "R_MG_ALL_CTTS";

    public CTTSQueryRes() {
        // Only the command name is replaced. Parsing, cache and broadcast are inherited.
        cmd = CMD;
    }
}
