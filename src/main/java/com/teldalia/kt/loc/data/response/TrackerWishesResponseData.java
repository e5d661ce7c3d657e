package com.teldalia.kt.loc.data.response;

import com.teldalia.kt.loc.data.WishesData;

import java.util.List;

/**
 * The wishes of a watch and the server the wish pictures are fetched from.
 */
public class TrackerWishesResponseData {
    public List<WishesData> list;
    /**
     * Base for wish pictures; recordings use their path under Utils.URL_PIC_DOWNLOAD.
     */
    public String imageServerUrl;
}
