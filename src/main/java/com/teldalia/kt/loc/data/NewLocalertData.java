package com.teldalia.kt.loc.data;

/**
 * A place of the location alert: home (type 1, optionally tied to a Wi-Fi network by mac/ssid) or
 * school (type 2). order is the place type as the request sends it.
 */
public class NewLocalertData {
    public String id;
    public int order;
    public int type;
    public String name;
    public String imei;
    public String wearerId;
    /**
     * Every constructor takes longitude before latitude; keep that order when calling them.
     */
    public double longitude;
    public double latitude;
    public int coordinateType;
    public String address;
    public String mac;
    public String ssid;
    /** Radius of the place, in metres. */
    public String deviation;

    public NewLocalertData(int type, String name, String imei, String wearerId, double longitude, double latitude,
            int coordinateType, String address) {
        // Both get the same value here, because the request sends order while the app reads type.
        this.order = type;
        this.type = type;
        this.name = name;
        this.imei = imei;
        this.wearerId = wearerId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.coordinateType = coordinateType;
        this.address = address;
    }

    /**
     * Same as the first constructor, plus the id of a place that already exists.
     */
    public NewLocalertData(String id, int type, String name, String imei, String wearerId, double longitude,
            double latitude, int coordinateType, String address) {
        this(type, name, imei, wearerId, longitude, latitude, coordinateType, address);
        this.id = id;
    }

    /**
     * A place tied to a Wi-Fi network by mac and ssid; id stays null.
     */
    public NewLocalertData(int type, String name, String imei, String wearerId, double longitude, double latitude,
            int coordinateType, String address, String mac, String ssid) {
        this(type, name, imei, wearerId, longitude, latitude, coordinateType, address);
        this.mac = mac;
        this.ssid = ssid;
    }

    /**
     * Wi-Fi place with the id of an existing record.
     */
    public NewLocalertData(String id, int type, String name, String imei, String wearerId, double longitude,
            double latitude, int coordinateType, String address, String mac, String ssid) {
        this(type, name, imei, wearerId, longitude, latitude, coordinateType, address, mac, ssid);
        this.id = id;
    }
}
