package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to removing a member from a watch; the screen queries the members again.
 */
public class WearerUnbindRes extends StatusRes {

    /**
     * Answers WearerUnbindReq's WEARER_ADMIN_DELETE; the reply carries the request's command
     * behind R_.
     */
    public static final String CMD = "R_WEARER_ADMIN_DELETE";

    public WearerUnbindRes() {
        super(CMD, "com.teldalia.kt.wearerunbind");
    }
}
