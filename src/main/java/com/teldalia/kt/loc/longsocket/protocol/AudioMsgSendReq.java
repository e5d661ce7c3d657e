package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;

/**
 * One part of a voice message, sent unencrypted (flag 0x40) in both directions:
 * "SAU&<voiceId>&<partIndex>&" followed by at most 10240 bytes. A received part is stored until
 * SAE closes the message.
 */
public class AudioMsgSendReq extends Packet {

    public static final String CMD = "SAU";

    private String voiceId;
    private String index;

    public AudioMsgSendReq() {
        super(9044, CMD);
    }

    public AudioMsgSendReq(String voiceId, String index, byte[] data) {
        super(9044, CMD, data);
        this.voiceId = voiceId;
        this.index = index;
    }

    @Override
    protected String encodeArgs() {
        // The trailing "&" lets the part's bytes follow the index directly: voiceId "v1", index
        // "3" gives "&v1&3&" and then the data.
        return String.format("&%s&%s&", voiceId, index);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        voiceId = args[offset];
        // The index stays the received text and goes on unparsed.
        index = args[offset + 1];
    }

    @Override
    public Packet respond(SocketManager manager) {
        // Packet.decode has cut the part's bytes out into payload.
        manager.onReceiverRecord(voiceId, index, payload);
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
