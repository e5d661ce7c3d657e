/*
 * Builds the S_DATETIME request, code 9015, carrying an IMEI, a time string from the caller and
 * the device's current UTC offset, encoded as "&9015&imei&time&zone".
 */
package com.teldalia.kt.loc.longsocket.protocol;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WearerTimeSetReq extends Packet {

    public static final String CMD = "S_DATETIME";
    private String imei;
    private String time;
    /**
     * Pattern "Z" formats the offset as sign and four digits, for example +0800 for UTC+8.
     */
    private SimpleDateFormat sdfZone = new SimpleDateFormat("Z");

    public WearerTimeSetReq() {
        super(9015, CMD);
    }

    public WearerTimeSetReq(String imei , String dt) {
        super(9015, CMD);
        this.imei = imei;
        this.time = dt;
    }

    @Override
    protected String encodeArgs() {
        return String.format("&%s&%s&%s&%s", 9015, imei, time , getTimeZone());
    }

    /**
     *get time zone
     * @return time zone
     */
    private String getTimeZone(){
    	// The offset is read from the default time zone at encode time, so daylight saving applies
    	// for the current moment.
    	return sdfZone.format(new Date());
    }
    
    @Override
    protected Packet dup() {
        return this;
    }
}
