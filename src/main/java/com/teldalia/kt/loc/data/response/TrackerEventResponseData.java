package com.teldalia.kt.loc.data.response;

/**
 * An event a watch reported: event id, value and time.
 */
public class TrackerEventResponseData {
    public String imei;
    /**
     * The same fields an event WearerPara holds, all kept as text.
     */
    public String event;
    public String value;
    public String time;
}
