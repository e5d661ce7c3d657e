/*
 * Builds the G_ACT_CFG request for one wearer: both constructors register code 9028 with Packet,
 * and encodeArgs writes that code followed by the wearer ID.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class ActivityAmountGetReq extends Packet {

    public static final String CMD = "G_ACT_CFG";

    private String wearID;

    public ActivityAmountGetReq() {
        super(9028, CMD);
    }

    public ActivityAmountGetReq(String wearID) {
        super(9028, CMD);
        this.wearID = wearID;
    }

    @Override
    protected String encodeArgs() {
        // For wearID "42" this yields "&9028&42"; with the no-argument constructor wearID stays
        // null and is formatted as the text "null".
        return String.format("&%s&%s",9028,wearID);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
