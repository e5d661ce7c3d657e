package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a wearer's avatar, sent unencrypted (flag 0x40):
 * "C_WEARER_AVATAR&seq&{"wearerId","dataLength","filename","lut"}&" followed by the JPEG bytes;
 * the file name is the image's MD5. Answered by R_C_WEARER_AVATAR.
 */
public class WearerAvatarUploadReq extends JsonReq {

    public static final String CMD = "C_WEARER_AVATAR";

    private String wearerId;
    private String md5;
    private long time;

    public WearerAvatarUploadReq() {
        super(CMD);
    }

    public WearerAvatarUploadReq(String wearerId, String md5, long time, byte[] image) {
        super(CMD);
        this.wearerId = wearerId;
        this.md5 = md5;
        this.time = time;
        // The image travels after the text part, unencrypted.
        payload = image;
    }

    @Override
    protected Object para() throws JSONException {
        // dataLength is the image byte count, which tells the server where the bytes end. lut is
        // the time passed in.
        return new JSONObject().put("wearerId", wearerId).put("dataLength", payload.length)
                .put("filename", md5).put("lut", time);
    }

    @Override
    protected String encodeArgs() {
        // The closing '&' marks where the image bytes start.
        return super.encodeArgs() + "&";
    }
}
