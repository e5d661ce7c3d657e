package com.teldalia.kt.loc.data;

/**
 * Ring mode (P_RI) or connect mode (P_CM) pushed for one watch.
 */
public class RingModeData {
    public String imei;
    /**
     * ringing is read for P_RI pushes, connect_mode for P_CM.
     */
    public int ringing;
    public int connect_mode;
}
