/*
 * Builds the request for a watch wearer's avatar, sent under number 9023 with command
 * G_WEARER_AVATAR.
 */
package com.teldalia.kt.loc.longsocket.protocol;

/**
 * <p>获取对方头像</p>
 * <ul>
 * <p><b>数据包请求格式</b></p>
 * <li>	格式：&wearID&wearID</li>
 * <li>	wearID：手表ID</li>
 * </ul>
 */
public class WearerAvatarGetReq extends Packet {

    public static final String CMD = "G_WEARER_AVATAR";

    private String wearID;

    public WearerAvatarGetReq() {
        super(9023, CMD);
    }

    public WearerAvatarGetReq(String wearID) {
        super(9023, CMD);
        this.wearID = wearID;
    }

    @Override
    protected String encodeArgs() {
        // The wearer ID fills both argument slots, so an ID of 42 encodes as &42&42, and a null ID
        // gives &null&null.
        return String.format("&%s&%s", wearID, wearID);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
