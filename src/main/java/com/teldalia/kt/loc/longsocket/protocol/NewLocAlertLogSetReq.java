/*
 * Builds the outgoing C_PUSH_MESSAGE_HIS packet that reports one alert log entry for a device. The
 * full constructor stores every value, and encodeArgs writes them into a hand-built JSON object
 * after "&9076&". It adds the wearer id looked up from LoveSdk by IMEI and a fixed "pushFrom" of
 * "android".
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.LoveSdk;

public class NewLocAlertLogSetReq extends Packet {
    public static final String CMD = "C_PUSH_MESSAGE_HIS";
    private String imei;
    private String content;
    private String tldTime;
    private String locationTimeUpdate;
    private int type;
    private int alertMsgCode;
    private int alertMsgSubcode;

    public NewLocAlertLogSetReq() {
        super(9076, CMD);
    }

    public NewLocAlertLogSetReq(String in, String msgC, String time, String locationUpdate, int t,int code,int msgSubcode) {
        super(9076, CMD);
        this.imei = in;
        this.content = msgC;
        this.tldTime = time;
        this.locationTimeUpdate = locationUpdate;
        this.type = t;
        this.alertMsgCode = code;
        this.alertMsgSubcode = msgSubcode;
    }

    @Override
    protected String encodeArgs() {
        // wearerId, type and the two alert codes are written without quotes, so they appear as
        // JSON numbers, while the other values are quoted strings.
        return String.format("&%s&{\"imei\":\"%s\"," +
                        "\"wearerId\":%s," +
                        "\"content\":\"%s\"," +
                        "\"type\":%s," +
                        "\"tldTime\":\"%s\"," +
                        "\"locationTimeUpdate\":\"%s\"," +
                        "\"pushFrom\":\"%s\"," +
                        "\"alertMsgCode\":%s," +
                        "\"alertMsgSubcode\":%s}",
                Integer.valueOf(9076), imei, LoveSdk.getLoveSdk().getWearerIdByImei(imei), content, type, tldTime, locationTimeUpdate, "android",
                alertMsgCode, alertMsgSubcode);
    }

    @Override
    protected Packet dup() {
        // The same instance is returned instead of a copy.
        return this;
    }
}
