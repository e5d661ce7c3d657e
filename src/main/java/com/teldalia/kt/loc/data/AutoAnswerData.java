package com.teldalia.kt.loc.data;

/**
 * Auto-answer setting pushed for one watch (P_AA): auto_type on/off, auto_time the delay.
 */
public class AutoAnswerData {
    /**
     * Watch this setting belongs to, by IMEI.
     */
    public String imei;
    public int auto_type;
    public int auto_time;
}
