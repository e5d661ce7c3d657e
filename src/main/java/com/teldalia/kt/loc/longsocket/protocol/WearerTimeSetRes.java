package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to setting the watch's clock.
 */
public class WearerTimeSetRes extends StatusRes {

    public static final String CMD = "R_S_DATETIME";

    public WearerTimeSetRes() {
        // Renaming this action means renaming it in every receiver that listens for it.
        super(CMD, "com.teldalia.kt.wearertimeset");
    }
}
