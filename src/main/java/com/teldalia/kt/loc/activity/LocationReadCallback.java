/*
 * Once a received location message is saved as read, updates the activity's source state for that
 * row's source id and redraws. The row is found by the position captured at tap time, and errors
 * are ignored.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.db.LoveAroundDataBase;

class LocationReadCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final ChatItemClickListener owner;
    final int position;

    LocationReadCallback(ChatItemClickListener owner, int position) {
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
