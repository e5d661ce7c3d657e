/*
 * Geofence record whose outline is a list of coordinate pairs in cors, which cors2GeoList turns
 * into AMap DPoint objects. The constructors set different subsets of fields. Those that take a
 * wearer id store it in wearID and the area id in areaID, leaving wearerId and id untouched.
 * enabled stays false unless the six-argument constructor sets it.
 */
package com.teldalia.kt.loc.data;

import com.amap.api.location.DPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 围栏信息
 */
public class AlertArea {
    public String imei;//设备IMEI
    public String name;
    public String wearerId;
    public String lut;
    public String id;
    public List<Geometries> geometries;
    public String areaID;
    public String wearID;
    public List<List<Double>> cors;
    public int type;
    public boolean enabled = false;

    public AlertArea(String imei, String name, String wearerID, String areaID, List<List<Double>> cors, boolean isEnable) {
        this.imei = imei;
        this.name = name;
        this.cors = cors;
        this.wearID = wearerID;
        this.areaID = areaID;
        this.enabled = isEnable;
    }

    public AlertArea(String imei, String name, String wearerID, String areaID, List<List<Double>> cors) {
        this.imei = imei;
        this.name = name;
        this.cors = cors;
        this.wearID = wearerID;
        this.areaID = areaID;
    }

    public AlertArea(String name, String wearerID, String areaID, List<List<Double>> cors) {
        this.name = name;
        this.cors = cors;
        this.wearID = wearerID;
        this.areaID = areaID;
    }

    public AlertArea(List<List<Double>> cors) {
        this.cors = cors;
    }

    public AlertArea(String imei, String areaID) {
        this.imei = imei;
        this.areaID = areaID;
    }

    public void setCors(List<List<Double>> cors) {
        this.cors = cors;
    }

    public List<List<Double>> getCors() {
        if (cors == null) {
            return null;
        }

        return cors;
    }

    /**
     * Throws when cors is null. The latitude is at index 1 and the longitude at index 0, both in
     * degrees as DPoint takes them.
     */
    public List<DPoint> cors2GeoList() {
        List<DPoint> geoList = new ArrayList<DPoint>();
        // Each inner list must hold at least two values, or get(1) throws
        // IndexOutOfBoundsException; an empty cors gives an empty list.
        for (List<Double> points : cors) {
            DPoint geoPoint = new DPoint(points.get(1), points.get(0));
            geoList.add(geoPoint);
        }
        return geoList;
    }

    /**
     * Non-static inner class, so each Geometries instance needs an enclosing AlertArea when
     * created with new.
     */
    public class Geometries {
        public String shape;
        public List<List<Double>> coordinates;
    }
}
