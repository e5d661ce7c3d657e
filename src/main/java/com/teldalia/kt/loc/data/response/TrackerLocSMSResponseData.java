package com.teldalia.kt.loc.data.response;

/**
 * Whether a watch sends its location by SMS (1) or not (0).
 */
public class TrackerLocSMSResponseData {
    public String imei;
    public int sms_location;
}
