/*
 * Carries the SAE packet under code 9044, which marks the end of an audio message. As a request it
 * sends only the audio ID. As a received packet, decodeArgs takes the audio ID from the first
 * argument, and respond hands it to SocketManager.onReceiveVoiceEnd, whose return value becomes
 * the reply.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;

public class AudioMsgEndReq extends Packet {

    public static final String CMD = "SAE";

    private String audioId;

    public AudioMsgEndReq() {
        super(9044, CMD);
    }

    public AudioMsgEndReq(String audio) {
        super(9044, CMD);
        this.audioId=audio;
    }

    @Override
    protected String encodeArgs() {
        // Unlike most requests, no numeric code precedes the value: audio ID "77" gives "&77".
        return String.format("&%s", audioId);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        // The audio ID must be read before calling super, which is then given the arguments from
        // start+1 with count unchanged.
        audioId = args[start];
        Log.v("SocketManager", "SAE 接收到AudioMsgEndReq：audioId=" + audioId);
        super.decodeArgs(args,start+1,count);
    }

    @Override
    public Packet respond(SocketManager sm) {
        // Packet.respond is not called here; the reply comes entirely from
        // SocketManager.onReceiveVoiceEnd.
        return sm.onReceiveVoiceEnd(audioId);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
