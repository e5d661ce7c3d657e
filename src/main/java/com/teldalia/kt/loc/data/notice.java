package com.teldalia.kt.loc.data;

/**
 * The alert rule of a location alert: on/off, the days it applies (weekSwh when sent,
 * noticeTrigger as the server returns it), arrival and leaving times.
 */
public class notice {
    public boolean enabled;
    public String weekSwh;
    public String noticeTrigger;
    public String inTime;
    public String outTime;
    public int deviation;

    /**
     * noticeTrigger stays null here; requests carry weekSwh, and only the server's reply fills
     * noticeTrigger.
     */
    public notice(boolean enabled, String weekSwh, String inTime, String outTime, int deviation) {
        this.enabled = enabled;
        this.weekSwh = weekSwh;
        this.inTime = inTime;
        this.outTime = outTime;
        this.deviation = deviation;
    }
}
