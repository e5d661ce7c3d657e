/*
 * Builds the device reset request with code 9058, whose only argument is the target imei.
 */
package com.teldalia.kt.loc.longsocket.protocol;

/**
 * @ClassName: RestSetReq
 * @Description: 手表重启指令
 */
public class RestSetReq extends Packet {
    public static final String CMD = "RESET_TRACKER";
    private String imei;

    public RestSetReq() {
        super(9058,CMD);
    }
    public RestSetReq(String imei1) {
        super(9058,CMD);
        imei=imei1;
    }


    @Override
    protected String encodeArgs() {
        // For imei "123" the arguments read &9058&123.
        return String.format("&%s&%s",
                9058, imei);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
