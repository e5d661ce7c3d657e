package com.teldalia.kt.loc.data.response;

/**
 * Model, firmware and the relations already taken on one watch.
 */
public class TrackerRelationResponseData {
    public String imei;
    public String productId;
    public String sVer;
    /**
     * The relations already taken on the watch, in one string.
     */
    public String relationship;
}
