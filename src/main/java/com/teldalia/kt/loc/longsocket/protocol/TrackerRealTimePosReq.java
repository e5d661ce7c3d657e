/*
 * Builds the request that sets a tracker's locate action, sending a switch value and the imei.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class TrackerRealTimePosReq extends Packet {

    public final static String CMD="SET_LOCATE_ACTION";
    private int swich ;
    private String imei ;
    public TrackerRealTimePosReq() {
        super(9052, CMD);
    }

    public TrackerRealTimePosReq(String trkID,int sw) {
        super(9052, CMD);
        swich=sw;
        imei=trkID;
    }

    @Override
    protected Packet dup() {
        return this;
    }

    @Override
    protected String encodeArgs() {
        // id is the inherited packet field. With sw 1 and imei "X", the payload ends in
        // {"locate":1,"imei":"X"}.
        return String.format("&%s&{\"locate\":%d,\"imei\":\"%s\"}",id,swich,imei);
    }


}
