package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.QuietTime;

import java.util.List;

/**
 * The quiet (or forbidden) times of one watch.
 */
public class QuietTimeQueryResponseData {
    public String imei;
    /**
     * The same shape is nested in the login reply as mrStatus.
     */
    public List<QuietTime> mrs;
}
