package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to a wearer update; the screens query the wearer list again on success.
 */
public class WearerUpdateRes extends StatusRes {

    /**
     * Answers U_WEARER from WearerUpdateReq, named like the other replies with R_ in front.
     */
    public static final String CMD = "R_U_WEARER";

    public WearerUpdateRes() {
        super(CMD, "com.teldalia.kt.wearerupdate");
    }
}
