package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.TrackerLeastData;

import java.util.List;

/**
 * The latest data of every watch of the account.
 */
public class AllTrackerLocDataResponseData {
    public List<TrackerLeastData> locs;

    /**
     * Keeps the given list itself, so later changes to it show here.
     */
    public AllTrackerLocDataResponseData(List<TrackerLeastData> locs) {
        this.locs = locs;
    }
}
