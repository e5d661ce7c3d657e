package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to a tariff query; the result itself arrives later as P_TARIFFS.
 */
public class TrackerTariffQueryRes extends StatusRes {

    public static final String CMD = "R_Q_TARIFFS";

    public TrackerTariffQueryRes() {
        // Action for the acknowledgement only; no tariff data is parsed here.
        super(CMD, "com.teldalia.kt.trackertariffquery");
    }
}
