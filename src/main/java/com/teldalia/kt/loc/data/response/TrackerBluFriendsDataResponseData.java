package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.TrackerBluFriendsData;

import java.util.List;

/**
 * The Bluetooth friends of one watch and when the list last changed.
 */
public class TrackerBluFriendsDataResponseData {
    public String imei;
    /**
     * When the list last changed, kept as text.
     */
    public String lut;
    public List<TrackerBluFriendsData> friends;

    /**
     * Keeps the given list itself, not a copy.
     */
    public TrackerBluFriendsDataResponseData(String imei, String lut, List<TrackerBluFriendsData> friends) {
        this.imei = imei;
        this.lut = lut;
        this.friends = friends;
    }
}
