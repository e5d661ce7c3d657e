package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.WearerPara;

import java.util.List;

/**
 * The settings of one watch.
 */
public class WearerParaQueryResponseData extends JSONResponseData {
    public String imei;
    /**
     * The settings of the watch named by imei.
     */
    public List<WearerPara> sets;
}
