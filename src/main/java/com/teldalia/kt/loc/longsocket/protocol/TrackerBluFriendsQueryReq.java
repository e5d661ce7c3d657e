/*
 * Builds the Bluetooth friend query; the instance carries code 9063, and its reply is decoded by
 * TrackerBluFriendsQueryRes.
 */
package com.teldalia.kt.loc.longsocket.protocol;

/*
 * 蓝牙好友查询
 */
public class TrackerBluFriendsQueryReq extends Packet {
    public static final String CMD = "Q_FRI";

    private String imei;

    public TrackerBluFriendsQueryReq() {
        super(9063, CMD);
    }

    public TrackerBluFriendsQueryReq(String imei) {
        super(9063, CMD);
        this.imei = imei;
    }

    @Override
    protected String encodeArgs() {
        // The argument text is the fixed string &9059; no field of this instance goes into it.
        return String.format("&%s", 9059);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
