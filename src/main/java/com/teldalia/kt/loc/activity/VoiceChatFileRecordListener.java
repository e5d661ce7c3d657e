/*
 * After a chat record is stored in the database, passes the stored bean to updateChat and then
 * queues the bean with its file and integer recording time through SocketManager. Sending
 * therefore follows the local save, and a database error sends nothing.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;

import java.io.File;

class VoiceChatFileRecordListener implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatActivity activity;
    final ChatBean bean;
    final File file;

    VoiceChatFileRecordListener(VoiceChatActivity activity, ChatBean bean, File file) {
        this.activity = activity;
        this.bean = bean;
        this.file = file;
    }

    @Override
    public void onChange(Object... obj) {
        activity.updateChat(((ChatBean) obj[0]));
        SocketManager.addRecordPacket(bean, file, bean.getRecordeTimeInt());
    }

    @Override
    public void err(int... err) {
    }
}
