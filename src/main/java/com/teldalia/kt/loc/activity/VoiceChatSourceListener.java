/*
 * After a database change succeeds, removes the voice source named by the bean's source ID from
 * the activity; on a database error the source is left in place.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

class VoiceChatSourceListener implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatActivity activity;
    final ChatBean bean;

    VoiceChatSourceListener(VoiceChatActivity activity, ChatBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onChange(Object... obj) {
        activity.removeVoiceSource(bean.getSourceID());
    }

    @Override
    public void err(int... err) {
    }
}
