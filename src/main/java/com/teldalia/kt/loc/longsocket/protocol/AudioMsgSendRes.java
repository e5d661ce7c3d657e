/*
 * Processes the server's answer to a sent voice message. decodeArgs copies status and para from
 * the JSON arguments. When status is "0", respond sets send state 2 on the stored message matched
 * by login name, imei and audioID, then broadcasts success once the database reports the change.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.data.response.AudioMsgResponseData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

public class AudioMsgSendRes extends Packet {
    public static final String CMD = "R_SAU";

    AudioMsgResponseData para;

    public AudioMsgSendRes() {
        super(9044, CMD);
    }

    @Override
    protected void decodeArgs(String args) {
        Gson gson = new Gson();
        try {
            AudioMsgSendRes me = gson.fromJson(args, AudioMsgSendRes.class);
            this.status = me.para.status;
            this.para = me.para;
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        // Any other status, or a failed parse, skips the update and only returns the base reply.
        if ("0".equals(this.status)) {
            LoveAroundDataBase.getInstance(SocketManager.context).updateVoiceSendState(Utils.getStringSharedPreferences(SocketManager.context, "key_nameex", SocketManager.loginMethod), this.para.imei, this.para.audioID, 2, new LoveAroundDataBase.InotifyDBhasChange() {
                @Override
                public void onChange(Object... obj) {
                    // Runs from the database callback, so the broadcast follows the saved state
                    // change.
                    SendBroadcasts.sendVoiceOk(SocketManager.context, AudioMsgSendRes.this.para.imei, AudioMsgSendRes.this.para.audioID);
                }

                @Override
                public void err(int... code) {

                }
            });
        }
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
