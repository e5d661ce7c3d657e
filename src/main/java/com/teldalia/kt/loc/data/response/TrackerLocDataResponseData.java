package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.TrackerLocData;

import java.util.List;

/**
 * The location history of a watch.
 */
public class TrackerLocDataResponseData {
    /**
     * The history points of one watch.
     */
    public List<TrackerLocData> list;
}
