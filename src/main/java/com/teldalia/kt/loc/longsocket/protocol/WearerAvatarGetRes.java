package com.teldalia.kt.loc.longsocket.protocol;

import android.graphics.BitmapFactory;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FileUtils;
import com.teldalia.kt.utils.Utils;

/**
 * Reply to G_WEARER_AVATAR: "R_G_WEARER_AVATAR&0&<wearerId>&{"dataLength","filename","lut"}&"
 * followed by the JPEG bytes (the text part ASCII, as Packet.decode cuts the bytes by its length).
 * The image is saved as HEAD_PATH/<wearerId>.jpg and put in LoveSdk.mHeadImgMap.
 */
public class WearerAvatarGetRes extends Packet {

    public static final String CMD = "R_G_WEARER_AVATAR";

    private String wearerId;

    public WearerAvatarGetRes() {
        super(9023, CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        status = args[offset];
        // A reply without an id leaves wearerId null.
        wearerId = length > offset + 1 ? args[offset + 1] : null;
        // Packet.decode fills payload afterwards only when there are image bytes.
        payload = NULL_BUF;
    }

    @Override
    public Packet respond(SocketManager manager) {
        // Error replies and replies without image bytes write nothing and leave the map untouched.
        if ("0".equals(status) && payload.length > 0) {
            // The file is written first; then the decoded bitmap replaces any cached one for this
            // wearer.
            FileUtils.byte2File(payload, Utils.HEAD_PATH, wearerId + ".jpg");
            LoveSdk.mHeadImgMap.put(wearerId, BitmapFactory.decodeByteArray(payload, 0, payload.length));
        }
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
