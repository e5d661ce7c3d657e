/*
 * Database change callback that treats its first argument as a ChatBean and passes it to the
 * activity's updateChat; error callbacks are ignored.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.data.ChatBean;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

class VoiceChatChangeListener implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatActivity activity;

    VoiceChatChangeListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(Object... obj) {
        activity.updateChat(((ChatBean) obj[0]));
    }

    @Override
    public void err(int... arg0) {
    }
}
