/*
 * Handles a pushed voice message. The JSON arguments give para and status, then respond saves the
 * binary payload as an .amr file and stores a ChatBean through LoveAroundDataBase. The save
 * callback broadcasts the message and notifies the user when the voice chat screen is not on top.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.data.response.AudioMsgResponseData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.FileUtils;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;
import com.google.gson.Gson;

public class AudioMsgPush extends Packet {
    public static final String CMD = "PAU";

    AudioMsgResponseData para;

    public AudioMsgPush() {
        super(9045, CMD);
    }

    @Override
    protected void decodeArgs(String args) {
        // Parses into a fresh instance and copies its para; parse errors are swallowed, leaving
        // para as it was.
        Gson gson = new Gson();
        try {
            AudioMsgPush me = gson.fromJson(args, AudioMsgPush.class);
            this.status = me.para.status;
            this.para = me.para;
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager sm) {
        try {
            if (null != this.payload) {
                // An unknown wearer (null imei or empty name) gets an early base reply, but saving
                // continues and the base reply is returned again at the end.
                if (null == this.para.imei || TextUtils.isEmpty(LoveSdk.getLoveSdk().getWearerName(this.para.imei))) {
                    super.respond(sm);//无此设备，先回复服务端
                }
                long curTimestamp = System.currentTimeMillis();
                String loginName = Utils.getStringSharedPreferences(SocketManager.context, "key_nameex", SocketManager.loginMethod);
                // The receive time names the file and is also stored in the ChatBean, so record
                // and file share one timestamp.
                FileUtils.byte2File(this.payload, Utils.AMR_PATH + loginName, curTimestamp + ".amr");
                // playTime is multiplied by 1000, e.g. 3 becomes 3000; zero or negative falls back
                // to 1000.
                final ChatBean bean = new ChatBean(0, this.para.imei, loginName, 0, this.para.playTime > 0 ? this.para.playTime * 1000 : 1000L, curTimestamp, 0, this.para.audioID);
                //保存数据
                LoveAroundDataBase.getInstance(SocketManager.context).saveVoice(SocketManager.context, bean, new LoveAroundDataBase.InotifyDBhasChange() {
                    @Override
                    public void onChange(Object... obj) {
                        SendBroadcasts.receiverVoiceOk(SocketManager.context, bean);
                        if (!ActivityTaskUtil.isTopActivity(SocketManager.context, ActivityTaskUtil.ACTIVITY_TASK_VOICE_CHAT)) {//聊天界面非活跃时，才通知
                            // The notification id is the last four imei characters parsed as an
                            // int, e.g. a tail of 0123 gives 123.
                            int tid = Integer.parseInt(AudioMsgPush.this.para.imei.substring(AudioMsgPush.this.para.imei.length() - 4, AudioMsgPush.this.para.imei.length()));
                            NotifiMessage.notifyVoice(SocketManager.context, tid, AudioMsgPush.this.para.imei);//通知
                        }
                    }

                    @Override
                    public void err(int... code) {

                    }
                });
            }
        } catch (Exception e) {
        }
        return super.respond(sm);
    }

    @Override
    protected Packet dup() {
        return this;
    }
}
