/*
 * Builds the tariff query request for a device, sent with number 9059 and the plain
 * ampersand-separated format.
 */
package com.teldalia.kt.loc.longsocket.protocol;

public class TrackerTariffQueryReq extends Packet {

    public static final String CMD = "Q_TARIFFS";

    private String mImei;
    private String mType;
    private String mMobile;

    public TrackerTariffQueryReq() {
        super(9059, "Q_TARIFFS");
    }

    public TrackerTariffQueryReq(String imei, String type, String mobile) {
        super(9059, "Q_TARIFFS");
        this.mType = type;
        this.mMobile = mobile;
        this.mImei = imei;
    }

    @Override
    protected String encodeArgs() {
        // For example, imei 123, type 0 and mobile 555 give "&9059&123&0&555". A field that was
        // never set prints as "null".
        return String.format("&%s&%s&%s&%s", 9059, mImei, mType, mMobile);
    }

    @Override
    protected Packet dup() {
        return this;
    }

}
