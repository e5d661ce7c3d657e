/*
 * Callback for a voice record saved to the local database. When the save reports a change, it
 * queues the recording file and its length on SocketManager for sending. Save errors are ignored,
 * so in that case nothing is sent.
 */
package com.teldalia.kt;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;

import java.io.File;

class RecordSaveListener implements LoveAroundDataBase.InotifyDBhasChange {
    final LoveAroundSDK sdk;
    final ChatBean bean;
    final File file;

    RecordSaveListener(LoveAroundSDK loveAroundSDK, ChatBean bean, File file) {
        this.sdk = loveAroundSDK;
        this.bean = bean;
        this.file = file;
    }

    @Override
    public void onChange(Object... value) {
        SocketManager.addRecordPacket(bean, file, bean.getRecordeTimeInt());
    }

    @Override
    public void err(int... errno) {

    }
}
