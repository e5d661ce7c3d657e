/*
 * Builds the request that reports a tracker's latest coordinates and map type to the server,
 * tagged with a delay-time id.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.utils.Utils;

import java.util.Locale;

public class TrackerLocUpdateReq extends Packet {

    public final static String CMD="U_TRACKER_LATEST_LOCATION";
    private String imei;
    private double lon;
    private double lat;
    private int mapType;
    public TrackerLocUpdateReq() {
        super(9047, CMD);
    }

    public TrackerLocUpdateReq(String trkID,double longi,double lati,int maptype) {
        super(9047, CMD);
        imei=trkID;
        lon=longi;
        lat=lati;
        mapType=maptype;

    }

    @Override
    protected Packet dup() {
        return this;
    }

    @Override
    protected String encodeArgs() {
        // Locale.US keeps the dot as the decimal separator, and %f prints six decimals, so a lon
        // of 116.4 is sent as 116.400000. The imei is inserted without quotes.
        return String.format(Locale.US, "&%s&{\"imei\":%s,\"longitude\":%f,\"latitude\":%f,\"mapType\":%d}",Utils.getDalayTimeId(),imei,lon,lat,mapType);
    }
}
