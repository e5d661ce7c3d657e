/*
 * Handles the emoticon reply. decodeArgs stores the new emoticon version in shared preferences
 * when the status is "0", or keeps the error text otherwise. respond writes any payload bytes to a
 * zip file named by the current time and broadcasts that name.
 */
package com.teldalia.kt.loc.longsocket.protocol;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FileUtils;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;

public class EmotionGetRes extends Packet {
    public static final String CMD = "R_GET_ALL_EMOTICON";
    private String msg;//错误信息  或是日期形式的字符串给压缩包命名

    public EmotionGetRes() {
        super(CMD);
    }

    @Override
    protected void decodeArgs(String[] args, int start, int count) {
        super.decodeArgs(args, start, count);
        int i = start;
        try {
            status = args[i++];
            // Skips the field after status before reading the version or the error.
            i++;
            if ("0".equals(status)) { // 成功
                Utils.setSharedPreferencesAll(SocketManager.context, Integer.valueOf(args[i++]), "key_emotion_ver", SocketManager.loginMethod);//保存表情版本
            } else { // 失败
                msg = args[i++];
            }
        } catch (Exception e) {
        }
    }

    @Override
    public Packet respond(SocketManager manager) {
        try {
            // msg is replaced by the timestamp so that the broadcast carries the saved file's
            // name. The payload is cleared afterwards so it is not written twice.
            if (null != payload && payload.length > 0) {
                msg = Utils.getCurrentTime();
                FileUtils.byte2File(payload, Utils.ZIP_PATH, msg + ".zip");
                SendBroadcasts.sendBoastcasts("com.teldalia.kt.emotionget", SocketManager.context, status, msg);//通知表情包已保存
                payload = null;
            }
        } catch (Exception e) {
        }
        return super.respond(manager);
    }

    @Override
    protected Packet dup()  {
        return this;
    }

}
