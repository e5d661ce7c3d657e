package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.data.RecordVoice;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;

/**
 * Answer to SAE, "ASA&<code>&<voiceId>[&<need>]", in both directions: code 0 when every part
 * arrived, else 1 with the missing part indexes joined by "-" (e.g. "0-3-7"). Received, missing
 * parts are sent again; a complete message is marked as sent (state 2) and audiomsgsend goes out.
 */
public class AudioMsgEndRes extends Packet {

    public static final String CMD = "ASA";

    private String voiceId;
    private String need;

    public AudioMsgEndRes() {
        super(9044, CMD);
    }

    public AudioMsgEndRes(int code, String voiceId, String need) {
        super(9044, CMD);
        this.status = String.valueOf(code);
        this.voiceId = voiceId;
        this.need = need;
    }

    @Override
    protected String encodeArgs() {
        // need is always written, so code 0, voiceId "v12" and need "" give "&0&v12&".
        return String.format("&%s&%s&%s", status, voiceId, need);
    }

    @Override
    protected void decodeArgs(String[] args, int offset, int length) {
        super.decodeArgs(args, offset, length);
        // status is taken from the first argument here, whatever super.decodeArgs set.
        status = args[offset];
        voiceId = args[offset + 1];
        // A missing fourth field means no part is missing.
        need = length > offset + 2 ? args[offset + 2] : "";
    }

    @Override
    public Packet respond(SocketManager manager) {
        // Missing parts are resent. The voice stays in FACTORY_VOICE, because only the complete
        // branch removes it.
        if (!TextUtils.isEmpty(need)) {
            manager.repeatSendVoice(voiceId, need);
            return super.respond(manager);
        }
        // Removed only when complete; a null voice, an unknown or already handled id, skips the
        // state update.
        RecordVoice voice = SocketManager.FACTORY_VOICE.remove(SocketManager.SEND_VOICE + voiceId);
        if (voice != null) {
            final String imei = voice.getTarget();
            final String id = voiceId;
            // State 2 is sent. The broadcast goes out only after the database reports the change,
            // and errors are dropped.
            LoveAroundDataBase.getInstance(SocketManager.context).updateVoiceSendState(
                    Utils.getStringSharedPreferences(SocketManager.context, "key_nameex", SocketManager.loginMethod),
                    imei, id, 2, new LoveAroundDataBase.InotifyDBhasChange() {
                        @Override
                        public void onChange(Object... obj) {
                            SendBroadcasts.sendVoiceOk(SocketManager.context, imei, id);
                        }

                        @Override
                        public void err(int... code) {
                        }
                    });
        }
        return super.respond(manager);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
