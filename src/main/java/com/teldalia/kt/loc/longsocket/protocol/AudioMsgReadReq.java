package com.teldalia.kt.loc.longsocket.protocol;

/**
 * Tells the server that a received voice message was played: "ARD&<sourceId>"; the reply R_ARD
 * needs no handling.
 */
public class AudioMsgReadReq extends Packet {

    public static final String CMD = "ARD";

    private String sourceId;

    /**
     * No-argument form for decoding; it leaves sourceId null.
     */
    public AudioMsgReadReq() {
        super(9046, CMD);
    }

    public AudioMsgReadReq(String sourceId) {
        super(9046, CMD);
        this.sourceId = sourceId;
    }

    @Override
    protected String encodeArgs() {
        // A null sourceId is sent as the text "null".
        return String.format("&%s", sourceId);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
