package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the call-notification contacts of a watch; answered by R_MG_ALL_CTTS.
 */
public class CTTSQueryReq extends ImeiReq {

    public static final String CMD = "MG_ALL_CTTS";

    public CTTSQueryReq(String imei) {
        // Written by ImeiReq as "MG_ALL_CTTS&seq&{"imei":…}".
        super(CMD, imei);
    }
}
