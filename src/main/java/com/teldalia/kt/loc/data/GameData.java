package com.teldalia.kt.loc.data;

/**
 * The game the watch plays (0 gun, 1 drum, 2 magic wand) as pushed by SEND_GAME_STATUS; time is
 * when the app received an enabled game.
 */
public class GameData {
    public String imei;
    public boolean enable;
    /**
     * Game code as in the class comment; no other values are listed.
     */
    public int game;
    public long time;
}
