/*
 * Home and school alert settings for one wearer, with three constructors: home plus school, home
 * only and school only. Each constructor builds the LatLng fields from the coordinates it
 * receives, so homeLatLng or schoolLatLng stays null for the side it does not set. The cached
 * LatLng objects are not updated if the raw latitude or longitude fields change later.
 */
package com.teldalia.kt.loc.data;

import com.amap.api.maps2d.model.LatLng;

public class LocationAlert {
    public String wearID;
    public String imei;
    public double homeLat;
    public double homeLon;
    public double schoolLat;
    public double schoolLon;
    public String noticeTrigger;
    public String homeAlertId;
    public String schoolAlertId;
    public int status;

    public LatLng homeLatLng;
    public LatLng schoolLatLng;

    public int switcher;
    public int deviation;

    public String homeAddresss;
    public String inHomeTime;
    public String schoolAddress;
    public String inSchoolTime;
    public String outSchoolTime;
    public String lastUpdateTime;

    /**
     * The trigger parameter is stored as noticeTrigger; neither alert id is set here.
     */
    public LocationAlert(String wearID, String imei, double homeLat, double homeLon, double schoolLat, double schoolLon, String trigger, String homeAddresss, String inHomeTime, String schoolAddress, String inSchoolTime, String outSchoolTime, int switcher) {
        this.wearID = wearID;
        this.imei = imei;
        this.homeLat = homeLat;
        this.homeLon = homeLon;
        this.schoolLat = schoolLat;
        this.schoolLon = schoolLon;
        this.noticeTrigger = trigger;
        this.homeAddresss = homeAddresss;
        this.inHomeTime = inHomeTime;
        this.schoolAddress = schoolAddress;
        this.inSchoolTime = inSchoolTime;
        this.outSchoolTime = outSchoolTime;
        this.switcher = switcher;

        homeLatLng = new LatLng(homeLat, homeLon);
        schoolLatLng = new LatLng(schoolLat, schoolLon);
    }

    /**
     * Home-only form: the first parameter becomes homeAlertId, and all school fields stay at 0 or
     * null.
     */
    public LocationAlert(String homeAlertId, String wearID, String imei, double homeLat, double homeLon, String homeAddresss, String inHomeTime, int switcher, String schoolID2) {
        this.wearID = wearID;
        this.imei = imei;
        this.homeAlertId = homeAlertId;
        this.homeLat = homeLat;
        this.homeLon = homeLon;
        this.homeAddresss = homeAddresss;
        this.inHomeTime = inHomeTime;
        this.switcher = switcher;

        homeLatLng = new LatLng(homeLat, homeLon);
    }

    /**
     * School-only form: wearID, imei, switcher and every home field are left at their default
     * values.
     */
    public LocationAlert(double schoolLat, double schoolLon, String schoolAddress, String inSchoolTime, String outSchoolTime) {
        this.schoolLat = schoolLat;
        this.schoolLon = schoolLon;
        this.schoolAddress = schoolAddress;
        this.inSchoolTime = inSchoolTime;
        this.outSchoolTime = outSchoolTime;

        schoolLatLng = new LatLng(schoolLat, schoolLon);
    }

    public void setHomeAddress(String address) {
        // Only the address string changes; the coordinates and homeLatLng keep their values.
        this.homeAddresss = address;
    }

    public void setSchoolAddress(String address) {
        this.schoolAddress = address;
    }
}
