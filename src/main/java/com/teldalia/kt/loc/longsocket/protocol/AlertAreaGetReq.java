/*
 * Builds the G_ALERT_AREA request under code 9025, which sends one area ID after the code.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class AlertAreaGetReq extends Packet{

    public static final String CMD = "G_ALERT_AREA";

    public AlertAreaGetReq(){
        super(9025,CMD);
    }

    private String areaID;

    public AlertAreaGetReq(String areaID) {
        super(9025, CMD);
        this.areaID = areaID;
    }
    private long wearID;
    @Override
    protected String encodeArgs() {
        // areaID is parsed with Long.valueOf, so "12" gives "&9025&12", while null or non-numeric
        // text throws NumberFormatException.
        return String.format("&%s&%s",9025,Long.valueOf(areaID));
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
