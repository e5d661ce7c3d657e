/*
 * Once the chat record is saved, passes the stored bean to updateChat and then queues the bean
 * through SocketManager without a file, using its recording time. A database error is ignored and
 * nothing is sent.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;

class VoiceChatRecordListener implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatActivity activity;
    final ChatBean bean;

    VoiceChatRecordListener(VoiceChatActivity activity, ChatBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onChange(Object... obj) {
        activity.updateChat(((ChatBean) obj[0]));
        SocketManager.addRecordPacket(bean, null, bean.getRecordeTime());
    }

    @Override
    public void err(int... err) {
    }
}
