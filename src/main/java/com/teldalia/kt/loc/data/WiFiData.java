package com.teldalia.kt.loc.data;

/**
 * A Wi-Fi network: mac and ssid as the app and server name them; m (MAC), i (name) and s as the
 * watch reports a scanned network.
 */
public class WiFiData {
    public String imei;
    public String mac;
    public String ssid;
    public String m;
    public String i;
    public String s;

    /**
     * Fills only the app-side names; m, i and s stay null.
     */
    public WiFiData(String mac, String ssid) {
        this.mac = mac;
        this.ssid = ssid;
    }
}
