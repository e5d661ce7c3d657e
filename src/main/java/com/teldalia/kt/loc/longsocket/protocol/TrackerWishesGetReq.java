package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Asks for the wishes of a watch; answered by R_Q_WISHES.
 */
public class TrackerWishesGetReq extends ImeiReq {

    public static final String CMD = "Q_WISHES";

    public TrackerWishesGetReq(String imei) {
        // Only the command differs from the other per-watch queries.
        super(CMD, imei);
    }
}
