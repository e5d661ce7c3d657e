package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Reply to starting or stopping a watch game.
 */
public class GameSetRes extends StatusRes {

    public static final String CMD = "R_SET_GAME";

    public GameSetRes() {
        // Broadcasts the status and the optional error text on gameset.
        super(CMD, "com.teldalia.kt.gameset");
    }
}
