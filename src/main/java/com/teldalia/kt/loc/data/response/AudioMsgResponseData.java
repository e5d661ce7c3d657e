package com.teldalia.kt.loc.data.response;

/**
 * A voice message pushed or acknowledged by the server: the watch, the server's audio id and the
 * length in seconds.
 */
public class AudioMsgResponseData extends JSONResponseData {
    public String imei;
    public String audioID;
    /**
     * Whole seconds; zero when the server leaves it out.
     */
    public int playTime;
}
