package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.LocAlertLogData;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.NewLocalertTimeData;

import java.util.List;

/**
 * The location alert of one watch: its places, time windows and alert log.
 */
public class NewLocAlertResponseData {
    public String imei;
    /**
     * locationInfos are the places, locationTimes the time windows, alertLogs the past alerts.
     */
    public List<NewLocalertData> locationInfos;
    public List<NewLocalertTimeData> locationTimes;
    public List<LocAlertLogData> alertLogs;
    public String pushNewHomeSchool;
}
