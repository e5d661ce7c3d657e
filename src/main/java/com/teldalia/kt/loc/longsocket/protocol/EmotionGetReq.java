/*
 * Requests all emoticons, sending a delay-time id and the version the client already has.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.utils.Utils;

/**
 * 获取表情更新
 */
public class EmotionGetReq extends Packet {
    public static final String CMD = "GET_ALL_EMOTICON";
    private int version;//版本号

    public EmotionGetReq() {
        super(CMD);
    }

    public EmotionGetReq(int version) {
        super(CMD);
        this.version = version;
    }


    @Override
    protected String encodeArgs() {
        // The version is 0 when the no-argument constructor is used.
        return String.format("&%s&%d", Utils.getDalayTimeId(), version);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
