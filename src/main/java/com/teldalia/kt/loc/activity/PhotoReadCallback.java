/*
 * After a photo row's read mark is saved, looks up the row by its tap-time position, updates the
 * activity's source state for its source id and redraws the list. Database errors are ignored.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.db.LoveAroundDataBase;

class PhotoReadCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final ChatItemClickListener owner;
    final int position;

    PhotoReadCallback(ChatItemClickListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onChange(Object... object) {
        VoiceChatActivity.updateSourceState(owner.activity,
                owner.activity.chatList.get(position).getSourceID());
        owner.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void err(int... errCode) {
    }
}
