package com.teldalia.kt.loc.data;

/**
 * A Bluetooth friend of a watch: another watch (imei) it made friends with.
 */
public class TrackerBluFriendsData {
    public String id;
    /**
     * The friend watch's imei, not that of the watch owning the list.
     */
    public String imei;
    public String name;
    public String friendMobile;
    public int picId;
}
