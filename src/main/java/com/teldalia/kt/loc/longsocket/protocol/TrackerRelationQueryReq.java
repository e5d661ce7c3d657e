/*
 * Builds the tracker info query for one imei. The payload is the code 9066 followed by the imei,
 * with no JSON.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class TrackerRelationQueryReq extends Packet {

    public final static String CMD="G_TRACKER_INFO";
    private String imei ;
    public TrackerRelationQueryReq() {
        super(9066, CMD);
    }

    public TrackerRelationQueryReq(String trkID) {
        super(9066, CMD);
        imei=trkID;
    }

    @Override
    protected Packet dup() {
        return this;
    }

    @Override
    protected String encodeArgs() {
        // For an imei of 123, this yields &9066&123.
        return String.format("&%s&%s",9066,imei);
    }


}
