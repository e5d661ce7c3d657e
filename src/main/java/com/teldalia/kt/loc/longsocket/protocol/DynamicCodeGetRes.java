package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to G_TRACKER_VALIDATION_CODE: "R_G_TRACKER_VALIDATION_CODE&0&seq&<imei>" on success (the
 * imei goes out as the "imei" extra), else the error text.
 */
public class DynamicCodeGetRes extends StatusRes {

    public static final String CMD = "R_G_TRACKER_VALIDATION_CODE";

    public DynamicCodeGetRes() {
        super(CMD, "com.teldalia.kt.gettrackervc");
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // Reset on every decode, so a failure never carries an earlier imei.
        imei = null;
        if ("0".equals(status)) {
            // On success the third field is the imei, not a message, so the message is emptied.
            imei = msg;
            msg = "";
        }
    }
}
