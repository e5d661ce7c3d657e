package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the family numbers of an older watch; answered by R_Q_FN.
 */
public class FamilyNumbersQueryReq extends ImeiReq {

    public static final String CMD = "Q_FN";

    public FamilyNumbersQueryReq() {
        // With no imei the key is dropped and the argument goes out as "{}".
        super(CMD, null);
    }

    public FamilyNumbersQueryReq(String imei) {
        super(CMD, imei);
    }
}
