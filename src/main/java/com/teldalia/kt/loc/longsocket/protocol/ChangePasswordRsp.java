package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to the password change; on status "0" the screen wipes the stored password and returns to
 * login.
 */
public class ChangePasswordRsp extends StatusRes {

    public static final String CMD = "R_U_PASSWORD";

    public ChangePasswordRsp() {
        // Status "0" is success. Any other reply carries the error text as message.
        super(CMD, "com.teldalia.kt.passwordchange");
    }
}
