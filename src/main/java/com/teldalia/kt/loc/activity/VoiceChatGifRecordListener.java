/*
 * After a chat record is stored, updates the chat with the stored bean and sends the tracker-side
 * GIF derived from the given picture path, but only if that GIF file exists. The GIF path replaces
 * "mobile" with "tracker". A missing GIF, or a database error, sends nothing.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.FunUtils;

import java.io.File;

class VoiceChatGifRecordListener implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatActivity activity;
    final File file;
    final ChatBean bean;

    VoiceChatGifRecordListener(VoiceChatActivity activity, File file,
                               ChatBean bean) {
        this.activity = activity;
        this.file = file;
        this.bean = bean;
    }

    @Override
    public void onChange(Object... obj) {
        activity.updateChat(((ChatBean) obj[0]));
        File gif;
        // When FunUtils.isT1503C holds for the imei, ".png" becomes "_48x64.gif", so
        // .../mobile/a.png gives .../tracker/a_48x64.gif. Otherwise every "png" becomes "gif",
        // giving .../tracker/a.gif.
        if (FunUtils.isT1503C(activity.imei))
            gif = new File(file.getAbsolutePath().replace("mobile", "tracker").replace(".png", "_48x64.gif"));
        else
            gif = new File(file.getAbsolutePath().replace("mobile", "tracker").replace("png", "gif"));
        if (gif.exists()) {
            SocketManager.addRecordPacket(bean, gif, bean.getRecordeTime());
        }
    }

    @Override
    public void err(int... err) {
    }
}
