package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.RecordVoice;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * Answer to RAU, "ARA&<status>&<voiceId>", in both directions. Received with status "0" it starts
 * sending the announced message's parts; any other status means the watch is not reachable: the
 * message is marked as such and audionotonline goes out with the watch's imei.
 */
public class AudioMsgRequestRes extends Packet {

    /**
     * Only this status starts sending the parts. Any other status, including one that was never
     * set, takes the not-online path.
     */
    public static final String CMD = "ARA";

    private String voiceId;

    public AudioMsgRequestRes() {
        super(9044, CMD);
    }

    public AudioMsgRequestRes(String status, String voiceId) {
        super(9044, CMD);
        this.status = status;
        this.voiceId = voiceId;
    }

    @Override
    protected String encodeArgs() {
        return String.format("&%s&%s", status, voiceId);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // Expects at least two fields after offset: the status, then the voice id.
        status = args[offset];
        voiceId = args[offset + 1];
    }

    @Override
    public Packet respond(SocketManager manager) {
        if (SocketManager.STR_CODE_OK.equals(status)) {
            manager.startSendVoice(voiceId);
        } else {
            // The stored message may already be gone. The target is then null and is still passed
            // on and broadcast.
            RecordVoice voice = SocketManager.FACTORY_VOICE.get(SocketManager.SEND_VOICE + voiceId);
            String target = voice != null ? voice.getTarget() : null;
            manager.sendVoiceNotOnline(target, voiceId);
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.audionotonline", SocketManager.context, status, "", target);
        }
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
