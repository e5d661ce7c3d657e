package com.teldalia.kt.loc.data;

/**
 * A wish the child told the watch's magic lamp: wishesType "0" voice, otherwise text;
 * datetime "yyyy-MM-dd hh:mm:ss"; wishesUrl is the recording's path under Utils.URL_PIC_DOWNLOAD.
 * isPlay marks the one being played.
 */
public class WishesData {
    public String imei;
    public String datetime;
    /**
     * Compared as text: any value but "0" is a text wish, kept in wishesTxt.
     */
    public String wishesType;
    public String wishesTxt;
    public String wishesUrl;
    public boolean isPlay;
}
