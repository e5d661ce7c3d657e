/*
 * Holds a tracker's latest state, keyed by device IMEI: position, battery power, step count,
 * signal, alarm values, a Wi-Fi scan and a location record. The four constructors each fill a
 * different subset of fields, and any field not passed keeps its Java default (0, 0.0 or null).
 * getSignal turns the raw signal into a 0–5 bar level.
 */
package com.teldalia.kt.loc.data;

import java.util.List;

public class TrackerLeastData {
    public double lat;
    public double lon;
    public String mapType;
    public String t;
    public String time;
    public String trkDataID;
    /**
     * TrackerDataResponseData.getHit compares a newly parsed hit value against this stored value
     * for the same IMEI.
     */
    public int hitValue;
    public int beltValue;
    public int power;
    public int step;
    public int signal;
    public List<WiFiData> wifis;
    public LocTypeData loc;
    /**
     * Codes for how a position was obtained.
     */
    public static final int LOCATION_TYPE_GPS = 0;
    public static final int LOCATION_TYPE_AGPS = 1;
    public static final int LOCATION_TYPE_WIFI = 2;

    public String imei;

    public TrackerLeastData(String time, String trkDataID, int power, int step, String imei, LocTypeData loc, List<WiFiData> wifis) {
        this.time = time;
        this.trkDataID = trkDataID;
        this.power = power;
        this.step = step;
        this.imei = imei;
        this.loc = loc;
        this.wifis = wifis;
    }

    public TrackerLeastData(String time, String trkDataID, int hitValue,int beltValue, int power, int step, String imei, int signal, LocTypeData loc, List<WiFiData> wifis) {
        this.time = time;
        this.trkDataID = trkDataID;
        this.hitValue = hitValue;
        this.beltValue = beltValue;
        this.power = power;
        this.step = step;
        this.imei = imei;
        this.signal = signal;
        this.loc = loc;
        this.wifis = wifis;
    }

    /**
     * Leaves trkDataID, hitValue, beltValue, signal and wifis at their defaults.
     */
    public TrackerLeastData(String time,int power,int step,String imei, LocTypeData loc) {
        this.time = time;
        this.power = power;
        this.step = step;
        this.imei = imei;
        this.loc = loc;
    }

    /**
     * Sets only location, IMEI and time, so power, step and signal stay 0.
     */
    public TrackerLeastData(LocTypeData loc,String imei, String time) {
        this.time = time;
        this.imei = imei;
        this.loc = loc;
    }

    /**
     * Maps signal into bands of 20 using strict greater-than tests: 85 gives 5, exactly 60 gives
     * 3, and 0 or any negative value gives 0.
     */
    public int getSignal(){
        int resultSignal = 0;

        if(this.signal > 80){
            resultSignal = 5;
        }else if(this.signal > 60){
            resultSignal = 4;
        }else if(this.signal > 40){
            resultSignal = 3;
        }else if(this.signal > 20){
            resultSignal = 2;
        }else if(this.signal > 0){
            resultSignal = 1;
        }

        return resultSignal;
    }
}
