package com.teldalia.kt.loc.data;

/**
 * A time window of the location alert (type 1 school morning, 2 school afternoon, 3 home,
 * 4 noon break): start and end "HHmm" (some records carry a colon), weekType one 0/1 digit per
 * day.
 */
public class NewLocalertTimeData {
    public String id;
    public String name;
    public String imei;
    public String wearerId;
    public int type;
    public int enabled;
    public int eachEnabled;
    public String weekType;
    /**
     * Either "0730" or "07:30" may arrive, so readers must accept both forms.
     */
    public String startTime;
    public String endTime;
    public String lastUpdatedTime;

    /**
     * Leaves id and lastUpdatedTime null.
     */
    public NewLocalertTimeData(String name, String imei, String wearerId, int type, int enabled, int eachEnabled,
            String weekType, String startTime, String endTime) {
        this.name = name;
        this.imei = imei;
        this.wearerId = wearerId;
        this.type = type;
        this.enabled = enabled;
        this.eachEnabled = eachEnabled;
        this.weekType = weekType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    /**
     * Adds the id of an existing window; lastUpdatedTime is still left null.
     */
    public NewLocalertTimeData(String id, String name, String imei, String wearerId, int type, int enabled,
            int eachEnabled, String weekType, String startTime, String endTime) {
        this(name, imei, wearerId, type, enabled, eachEnabled, weekType, startTime, endTime);
        this.id = id;
    }
}
