/*
 * After a played voice is saved as read, updates the chat activity's source state for that row's
 * source id. Unlike the photo and location callbacks it does not redraw, and it ignores errors.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.db.LoveAroundDataBase;

class VoiceReadCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final VoicePlaybackListener owner;

    VoiceReadCallback(VoicePlaybackListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(Object... object) {
        VoiceChatActivity.updateSourceState(owner.activity,
                owner.activity.chatList.get(owner.position).getSourceID());
    }

    @Override
    public void err(int... errCode) {
    }
}
