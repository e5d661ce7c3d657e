package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for every member bound to a watch; answered by R_WEARER_GET_ALL_BINDINGS.
 */
public class WearerBoundGetReq extends ImeiReq {

    public static final String CMD = "WEARER_GET_ALL_BINDINGS";

    public WearerBoundGetReq(String imei) {
        // Only the command differs from the other per-watch queries.
        super(CMD, imei);
    }
}
