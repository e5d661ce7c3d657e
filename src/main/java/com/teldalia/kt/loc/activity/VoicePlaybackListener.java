/*
 * Follows playback of one voice row for the chat activity. On a state change, a received unread
 * row is marked read in memory and in the database, the previous row is reset and playingPosition
 * moves to this row. Completion or error resets the playing row and redraws through handler
 * message 10086. On completion a received voice also starts the next received voice row.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.MyMediaPlayer;

class VoicePlaybackListener implements MyMediaPlayer.OnSetPress {
    final VoiceChatActivity activity;
    final int position;
    final ChatBean bean;

    VoicePlaybackListener(VoiceChatActivity activity, int position, ChatBean bean) {
        this.activity = activity;
        this.position = position;
        this.bean = bean;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onStateChange(int state) {
        // Nothing is updated while playingPosition lies outside the list, for example -1.
        if (activity.playingPosition < 0 || activity.playingPosition >= activity.chatList.size())
            return;

        if (!activity.chatList.get(position).getSourceSendBoolean()
                && activity.chatList.get(position).getHasRead() == 0) {
            activity.chatList.get(position).setHasRead(1);
            LoveAroundDataBase.getInstance(activity).markVoicePlayed(activity.userKey,
                    activity.chatList.get(position).getImei(),
                    activity.chatList.get(position).getId() + "",
                    new VoiceReadCallback(this));
        }

        if (activity.playingPosition >= 0 && activity.playingPosition < activity.chatList.size())
            activity.chatList.get(activity.playingPosition).isPlay = true;

        // Here isPlay false marks the row now playing, while true marks a row that has stopped.
        activity.chatList.get(position).isPlay = false;
        activity.playingPosition = position;
        // Message 10086 makes ChatHandler redraw the list through the handler.
        activity.handler.sendEmptyMessage(10086);
    }

    /**
     * 一条语音播放完后 只有 sourceSend 为 0 时才自动播放后面下一条 sourceSend 为 0 的语音
     */
    @Override
    public void onComplete() {
        Log.e("chat", "语音播放完成setOnComPlete");
        activity.chatList.get(activity.playingPosition).isPlay = true;
        activity.handler.sendEmptyMessage(10086);
        // For example, after row 3 it scans rows 4, 5 and on, and plays the first one with
        // sourceSend 0 and file type 0; the last row never advances.
        if ((position < activity.chatList.size() - 1)
                && bean.getSourceSend() == 0) {
            for (int i = position + 1; i < activity.chatList.size(); i++) {
                if (activity.chatList.get(i).getSourceSend() == 0
                        && activity.chatList.get(i).getFileType() == 0) {
                    activity.playVoice(i);
                    return;
                }
            }
        }
    }

    @Override
    public void onError() {
        // An error only resets the playing row and redraws; no next voice is started.
        activity.chatList.get(activity.playingPosition).isPlay = true;
        activity.handler.sendEmptyMessage(10086);
    }
}
