package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;

/**
 * Announces a voice (or image/position) message before its parts are sent, in both directions:
 * "RAU&T<target>&<voiceId>&<byteLength>&<parts>&<seconds>&<type>[&<sendTime>]", type DF voice,
 * EI/DI image, PO position. Sent by the app it is answered by ARA; received, it registers the
 * incoming message and is acknowledged with "ARA&0&<voiceId>".
 */
public class AudioMsgRequestReq extends Packet {

    public static final String CMD = "RAU";

    private String target;
    private String voiceId;
    private int byteLength;
    private int count;
    private long seconds;
    private String type;
    private long sendTime;

    public AudioMsgRequestReq() {
        super(9044, CMD);
    }

    public AudioMsgRequestReq(String target, String voiceId, int byteLength, int count, long seconds, String type) {
        super(9044, CMD);
        this.target = target;
        this.voiceId = voiceId;
        this.byteLength = byteLength;
        this.count = count;
        this.seconds = seconds;
        this.type = type;
    }

    @Override
    protected String encodeArgs() {
        // sendTime is never encoded, so outgoing requests have six fields; only received ones may
        // carry a seventh.
        return String.format("&%s&%s&%d&%d&%d&%s", SocketManager.sendTarget(target), voiceId, byteLength, count,
                seconds, type);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // The wire form is T<target>; receiverTarget turns it back into the app's target.
        target = SocketManager.receiverTarget(args[offset]);
        voiceId = args[offset + 1];
        // A non-numeric length, count or seconds throws NumberFormatException here.
        byteLength = Integer.parseInt(args[offset + 2]);
        count = Integer.parseInt(args[offset + 3]);
        seconds = Long.parseLong(args[offset + 4]);
        type = args[offset + 5];
        // A six-field request gives sendTime 0.
        sendTime = length > offset + 6 ? Long.parseLong(args[offset + 6]) : 0;
    }

    @Override
    public Packet respond(SocketManager manager) {
        // The incoming message is registered before the acknowledgment goes out.
        manager.onStartReceiverRecord(target, voiceId, byteLength, count, seconds, type, sendTime);
        // Always answers OK, e.g. "ARA&0&<voiceId>".
        return new AudioMsgRequestRes(SocketManager.STR_CODE_OK, voiceId);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
