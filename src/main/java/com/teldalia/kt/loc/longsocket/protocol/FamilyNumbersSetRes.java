package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the family numbers of an older watch.
 */
public class FamilyNumbersSetRes extends StatusRes {

    public static final String CMD = "R_S_FN";

    public FamilyNumbersSetRes() {
        // Broadcasts the status and the optional error text on familynumberset.
        super(CMD, "com.teldalia.kt.familynumberset");
    }
}
