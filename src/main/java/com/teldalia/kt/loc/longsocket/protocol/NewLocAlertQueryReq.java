/*
 * Builds the outgoing Q_LOCATION_DATA query under code 9071.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

public class NewLocAlertQueryReq extends Packet {
    public static final String CMD = "Q_LOCATION_DATA";
    private String wearerId;
    private String imei;

    public NewLocAlertQueryReq() {
        super(9071, CMD);
    }

    public NewLocAlertQueryReq(String in, String wearerid) {
        super(9071, CMD);
        this.wearerId = wearerid;
        this.imei = in;
    }

    @Override
    protected String encodeArgs() {
        // With no IMEI only "&9071" is sent. Otherwise a JSON object carries the quoted IMEI and
        // an unquoted wearerId.
        if (TextUtils.isEmpty(imei)) {
            return String.format("&%s", Integer.valueOf(9071));
        } else {
            return String.format("&%s&{\"imei\":\"%s\", \"wearerId\":%s}", Integer.valueOf(9071), imei, wearerId);
        }
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
