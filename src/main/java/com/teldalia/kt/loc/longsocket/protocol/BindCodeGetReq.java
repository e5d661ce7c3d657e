/*
 * Requests a binding validation code, optionally for one device, sending the id from
 * Utils.getDalayTimeId plus the imei when given.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.utils.Utils;

public class BindCodeGetReq extends Packet {

    private String imei;
    public static final String CMD = "G_BINDING_VALIDATION_CODE";

    public BindCodeGetReq() {
        super(9016, CMD);
    }

    public BindCodeGetReq(String imei) {
        super(9016, CMD);
        this.imei = imei;
    }

    @Override
    protected String encodeArgs() {
        // Without imei this gives "&<id>"; with imei "123" it gives "&<id>&{"imei":"123"}".
        if (imei == null)
            return String.format("&%s", Utils.getDalayTimeId());
        else
            return String.format("&%s&{\"imei\":\"%s\"}", Utils.getDalayTimeId(), imei);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
