package com.teldalia.kt.loc.longsocket.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Changes the account password: "U_PASSWORD&seq&{"newPassword","oldPassword"}"; answered by
 * R_U_PASSWORD.
 */
public class ChangePasswordReq extends JsonReq {

    public static final String CMD = "U_PASSWORD";

    private String newPassword;
    private String oldPassword;

    public ChangePasswordReq() {
        super(CMD);
    }

    /** The screen hands the new password first and the old one second. */
    public ChangePasswordReq(String seq, String newPassword, String oldPassword) {
        super(CMD);
        // A caller-given seq replaces the freshly generated sequence id.
        this.seq = seq;
        this.newPassword = newPassword;
        this.oldPassword = oldPassword;
    }

    @Override
    protected Object para() throws JSONException {
        // A null password leaves its key out of the object.
        return new JSONObject().put("newPassword", newPassword).put("oldPassword", oldPassword);
    }
}
