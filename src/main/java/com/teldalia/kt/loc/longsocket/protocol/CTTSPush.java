package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Pushed call-notification contacts; laid out, cached and broadcast (newfamilynumberpush) as
 * P_FN_EX.
 */
public class CTTSPush extends NewFamilyNumbersPush {

    public static final String CMD = "P_CTTS";

    public CTTSPush() {
        // Only the command name differs. Decoding, caching and broadcast come from P_FN_EX.
        cmd = CMD;
    }
}
