package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Heartbeat: an empty command with no arguments, written as the bare frame header "CWT" + 0.
 */
public class PingReq extends Packet {

    /**
     * Keep this empty: the heartbeat carries no command text and no arguments.
     */
    public static final String CMD = "";

    public PingReq() {
        super(9002, CMD);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
