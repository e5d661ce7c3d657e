/*
 * Holds one located point with its time and locate type, exposes it as an AMap or Google Maps
 * LatLng, and orders points by time.
 */
package com.teldalia.kt.loc.data;

import com.google.android.gms.maps.model.LatLng;

public class TrackerLocData implements Comparable<TrackerLocData> {
    public double lat;
    public double lon;
    public String time;
    public int locateType;
    public LatLng mGoogleLatLng;
    public com.amap.api.maps2d.model.LatLng mLatLng;

    /**
     * The LatLng is built from lat/lon on the first call and cached, so later changes to lat or
     * lon do not show up in it.
     */
    public com.amap.api.maps2d.model.LatLng getLatLng() {

        if (mLatLng == null) {
            mLatLng = new com.amap.api.maps2d.model.LatLng(lat, lon);
        }
        return mLatLng;
    }

    /**
     * Uses the same build-once caching as getLatLng, in a separate field.
     */
    public LatLng getGoogleLatLng() {

        if (mGoogleLatLng == null) {
            mGoogleLatLng = new LatLng(lat, lon);
        }
        return mGoogleLatLng;
    }

    public int getLocType() {
        return locateType;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    /**
     * @return 1:this时间大于参数时间 相等 0 否则 -1
     */
    @Override
    public int compareTo(TrackerLocData how) {
        int ret = 1;
        // Both times must be numeric strings, or Long.parseLong throws NumberFormatException; for
        // example, "1500" against "900" returns 1.
        long myTime = Long.parseLong(time);
        long otherTime = Long.parseLong(how.time);

        if (myTime > otherTime) {
            ret = 1;
        } else if (myTime == otherTime) {
            ret = 0;
        } else {
            ret = -1;
        }
        return ret;
    }

}
