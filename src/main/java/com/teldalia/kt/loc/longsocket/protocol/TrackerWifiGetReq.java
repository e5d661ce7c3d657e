/*
 * Builds the request that asks for a device's Wi-Fi list, sent with number 9037 and a small JSON
 * body.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class TrackerWifiGetReq extends Packet{

    public static final String CMD = "G_TRACKER_WIFI";
    private String imei;
    /**
     * The quotes are part of the value, so the JSON carries "mt":"4" as a string.
     */
    private String mt = "\"4\"";

    public TrackerWifiGetReq() {
        super(9037, "G_TRACKER_WIFI");
    }

    public TrackerWifiGetReq(String imei) {
        super(9037, "G_TRACKER_WIFI");
        this.imei = imei;
    }

    @Override
    protected String encodeArgs() {
        // For example, imei 123 gives &9037&{"imei":"123","mt":"4"}.
        return String.format("&%s&{\"imei\":\"%s\",\"mt\":%s}", 9037, imei, mt);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
