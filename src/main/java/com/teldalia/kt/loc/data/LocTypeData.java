/*
 * Location fix where u is the latitude and o the longitude, as getLat, getLon and getLatLng read
 * them.
 */
package com.teldalia.kt.loc.data;

import com.amap.api.maps2d.model.LatLng;

import java.util.List;

public class LocTypeData {
    public String address;
    public String signal = "0";
    public String t;
    public String i;
    public String radius;
    public double u;
    public double o;
    public List<WiFiData> wifi;
    public int locType;
    public int wt = 0;
    public LatLng mLatLng;

    public LocTypeData(double o, double u) {
        this.o = o;
        this.u = u;
    }

    public LocTypeData(int locType, double o, double u) {
        this.locType = locType;
        this.o = o;
        this.u = u;
    }


    public LatLng getLatLng() {
        // Built on the first call and then cached, so later changes to u or o are not reflected.
        if (mLatLng == null) {
            mLatLng = new LatLng(u, o);
        }
        return mLatLng;
    }

    public int getLocType() {
        // Parses t and stores it in locType; a null or empty t returns -1 and leaves locType
        // unchanged.
        if (t != null && t.length() > 0) {
            locType = Integer.valueOf(t);
            return Integer.valueOf(t);
        } else {
            return -1;
        }
    }

    public double getLat() {
        return u;
    }

    public double getLon() {
        return o;
    }

    public boolean isHasData() {
        // A point with both values at or below zero, such as 0, 0, counts as having no data.
        if (getLat() > 0 || getLon() > 0) {
            return true;
        }
        return false;
    }
}
