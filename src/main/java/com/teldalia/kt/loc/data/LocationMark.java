/*
 * Plain data holder for one place mark: an owning ID, name, coordinates, address, type, on/off
 * switch, notice rule, deviation and an optional WiFi list. Each of the four constructors fills a
 * different subset of fields. Fields a constructor does not take keep Java defaults (0, false or
 * null), and no constructor sets id, locationType, swh or lastUpdateTime.
 */
package com.teldalia.kt.loc.data;

import java.util.List;

/**
 *  支持 位置提醒 安全区域 使用 同一个bean
 */
public class LocationMark {
	public long id;
	public long locationMarkID;
	public long alertID;
	public String wearerId;
	
	public String name;
	public int markType;
	public double lat;
	public double lon;
	public int locationType;
	public String address;
	//提醒开关
	public boolean enabled;
	//提醒规则
	public notice notice;
	//安全区域边界
	public int deviation;

	public int swh;
	public String lastUpdateTime;
	
	public List<WiFiData> wifis;
	
	public void setWifis(List<WiFiData> wifis){
		this.wifis = wifis;
	}
	
	/**
	 * Returns the field unchanged, so callers must handle null when no list was given.
	 */
	public List<WiFiData> getWifis(){
		if(null == wifis){
			return null;
		}
		return wifis;
	}
	
	/**
	 * Takes deviation but not the switch or notice, so enabled stays false and notice stays null.
	 */
	public LocationMark(long alertID, String wearerId, String name, double lat, double lon, int markType, String address, int deviation){
		this.alertID = alertID;
		this.wearerId = wearerId;
		this.name = name;
		this.lat = lat;
        this.lon = lon;
        this.markType = markType;
        this.address = address;
        this.deviation = deviation;
	}
	
	/**
	 * Takes the switch but no deviation or notice, so deviation stays 0 and notice null.
	 */
	public LocationMark(long alertId, String wearerId, String name, double lat, double lon, int markType, String address, boolean enable){
		this.alertID = alertId;
		this.wearerId = wearerId;
		this.name = name;
		this.lat = lat;
        this.lon = lon;
        this.markType = markType;
        this.address = address;
        this.enabled = enable;
	}
	
	public LocationMark(long alertId, String wearerId, String name, double lat, double lon, int markType, String address, boolean enable, notice notice){
		this.alertID = alertId;
		this.wearerId = wearerId;
		this.name = name;
		this.lat = lat;
        this.lon = lon;
        this.markType = markType;
        this.address = address;
        this.enabled = enable;
        this.notice = notice;
	}
	
	/**
	 * Sets locationMarkID rather than alertID and takes no coordinates, so lat and lon stay 0.0
	 * and alertID stays 0.
	 */
	public LocationMark(String wearerId, String name, long locationMarkID, List<WiFiData> wifis){
		this.wearerId = wearerId;
		this.name = name;
		this.locationMarkID = locationMarkID;
		this.wifis = wifis;
	}
	
}
