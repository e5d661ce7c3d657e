/*
 * Builds the Q_WEARER request, code 9021, whose only argument is that code, so encodeArgs always
 * yields "&9021".
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class WearerQueryReq extends Packet {

    public static final String CMD = "Q_WEARER";

    public WearerQueryReq() {
        super(9021, CMD);
    }

    @Override
    protected String encodeArgs() {
        return String.format("&%s", 9021);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
