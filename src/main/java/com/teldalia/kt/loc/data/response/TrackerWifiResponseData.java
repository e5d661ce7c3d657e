package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.WiFiData;

import java.util.List;

/**
 * Reply to a Wi-Fi location request, with the Wi-Fi places of a query.
 */
public class TrackerWifiResponseData extends JSONResponseData {
    /**
     * Filled by query replies; other replies carry only status and message.
     */
    public List<WiFiData> wifiLocs;
}
