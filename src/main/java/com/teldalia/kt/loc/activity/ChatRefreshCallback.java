/*
 * Redraws the chat list whenever the database reports a change; database errors are ignored, so
 * the list keeps its current contents.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.db.LoveAroundDataBase;

class ChatRefreshCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatActivity activity;

    ChatRefreshCallback(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(Object... arguments) {
        activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void err(int... errCode) {
    }
}
