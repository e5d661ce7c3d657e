package com.teldalia.kt.loc.data.response;

/**
 * Timed power on/off of a watch: boot and shutdown "HHmm", week one 0/1 digit per day, enable 1/0.
 * Queried and pushed by the server and sent back when the user changes it.
 */
public class AutoPowerResponseData {
    public String imei;
    public int enable;
    public String bootTime;
    public String shutdownTime;
    public String week;

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    /**
     * Setter names differ from the sent keys: setStartTime fills bootTime and setStopTime fills
     * shutdownTime.
     */
    public void setStartTime(String bootTime) {
        this.bootTime = bootTime;
    }

    public void setStopTime(String shutdownTime) {
        this.shutdownTime = shutdownTime;
    }

    /**
     * Seven 0/1 digits, one per day.
     */
    public void setWeekTime(String week) {
        this.week = week;
    }
}
