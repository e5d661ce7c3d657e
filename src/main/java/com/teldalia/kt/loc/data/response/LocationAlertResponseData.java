package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.LocationAlertData;

import java.util.List;

/**
 * Reply to a location-alert request, with the alerts of a query.
 */
public class LocationAlertResponseData extends JSONResponseData {
    /**
     * Only query replies carry alerts; other replies bring status and message alone.
     */
    public List<LocationAlertData> localert;
}
