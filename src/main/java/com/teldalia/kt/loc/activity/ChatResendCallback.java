/*
 * Once the database accepts a resend, queues the voice file again through SocketManager with the
 * bean's recorded length, puts the row at the dialog's position back to send state 0 and redraws.
 * On a database error nothing is resent.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;

import java.io.File;

class ChatResendCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatActivity.ChatOptionDialog dialog;
    final ChatBean bean;
    final File file;

    ChatResendCallback(VoiceChatActivity.ChatOptionDialog dialog, ChatBean bean, File file) {
        this.dialog = dialog;
        this.bean = bean;
        this.file = file;
    }

    @Override
    public void onChange(Object... object) {
        // 重新发送语音
        SocketManager.addRecordPacket(bean, file, bean.getRecordeTime());
        dialog.activity.chatList.get(dialog.position).setSendState(0);
        dialog.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void err(int... errCode) {
    }
}
