package com.teldalia.kt.loc.data;

/**
 * A home (locationType 1) or school (2) location alert. The app fills wearID and markType when it
 * sends one; the server's reply fills wearerId and locationType.
 */
public class LocationAlertData {
    /**
     * Null when built with the second constructor; the first takes the id of an existing alert.
     */
    public String id;
    public String wearID;
    public String wearerId;
    public String name;
    public String address;
    public int markType;
    /**
     * Stays 0 until a server reply fills it.
     */
    public int locationType;
    public double lat;
    public double lon;
    public notice notice;

    /**
     * For an alert that already has a server id; the remaining fields are set by the other
     * constructor.
     */
    public LocationAlertData(String id, String wearID, String name, String address, int markType, double lat,
            double lon, notice notice) {
        this(wearID, name, address, markType, lat, lon, notice);
        this.id = id;
    }

    public LocationAlertData(String wearID, String name, String address, int markType, double lat, double lon,
            notice notice) {
        this.wearID = wearID;
        this.name = name;
        this.address = address;
        this.markType = markType;
        this.lat = lat;
        this.lon = lon;
        this.notice = notice;
    }
}
