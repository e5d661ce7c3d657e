/*
 * Builds the mute-range query request for one device, with command code 9008 passed to the base
 * class and the imei carried in a small JSON argument.
 */
package com.teldalia.kt.loc.longsocket.protocol;

/**
 * @Description: 免打扰查询请求
 */
public class QuietTimeQueryReq extends Packet {
    public static final String CMD = "Q_MUTE_RANGE";
    private String imei;

    public QuietTimeQueryReq() {
        super(9008,CMD);
    }
    public QuietTimeQueryReq(String im) {
        super(9008,CMD);
        imei=im;
    }


    @Override
    protected String encodeArgs() {
        // For imei "123" this yields &9008&{"imei":"123"}.
        return String.format("&%s&{\"imei\":\"%s\"}",
                9008, imei);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
