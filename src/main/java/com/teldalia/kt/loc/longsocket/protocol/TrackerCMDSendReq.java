/*
 * Builds a command for one watch as three &-separated fields: a tagged key, the imei and the
 * message.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.LongSocketCmd;

/**
 * 向手表发送指令-请求
 */
public class TrackerCMDSendReq extends Packet {
    protected static final String CMD = "CMD";

    private String cmdKey;
    private String imei;
    private String message;

    /**
     * Ignores cmd and leaves every field null, which String.format writes as the text null.
     */
    public TrackerCMDSendReq(String cmd) {
        super(9010, CMD);
    }

    public TrackerCMDSendReq(String cmdKey, String imei, String message) {
        super(9010, CMD);
        this.cmdKey = cmdKey;
        this.imei = imei;
        this.message = message;
    }

    @Override
    protected String encodeArgs() {
        // The first field joins CMD_TITLE, the command key, CMD_SEPARATOR and the imei.
        // TrackerCMDSendRes recovers the imei from the text after CMD_SEPARATOR in the echoed
        // field, so this layout must match it.
        return String.format("&%s&%s&%s",
                LongSocketCmd.CMD_TITLE + cmdKey + LongSocketCmd.CMD_SEPARATOR + imei,
                imei,
                message);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
