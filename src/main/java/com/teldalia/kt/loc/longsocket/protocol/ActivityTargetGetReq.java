/*
 * Builds the G_DAILY_ACTIVITY request under code 9027: it sends the wearer ID and a from/to range
 * as an inline JSON object after the code.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class ActivityTargetGetReq extends Packet {
    public static final String CMD = "G_DAILY_ACTIVITY";

    private String wearID;
    private String dateFrom;
    private String dateTo;

    public ActivityTargetGetReq() {
        super(9027, CMD);
    }

    public ActivityTargetGetReq(String wearID, String dateFrom, String dateTo) {
        super(9027, CMD);
        this.wearID = wearID;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    @Override
    protected String encodeArgs() {
        // wearerId is written unquoted, so wearID must be numeric text for the JSON to parse,
        // while both dates are quoted; all values are inserted as-is.
        return String.format("&%s&{\"wearerId\":%s,\"dateFrom\":\"%s\",\"dateTo\":\"%s\"}", 9027, wearID, dateFrom, dateTo);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
