/*
 * Finishes deleting one chat message after the database update succeeds: it leaves multi-delete
 * mode, hides its bar, removes the row at the option dialog's position and redraws. A failed
 * update only shows a toast and leaves the list unchanged.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.db.LoveAroundDataBase;

class ChatDeleteCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final ChatDeleteConfirmListener owner;

    ChatDeleteCallback(ChatDeleteConfirmListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(Object... object) {
        owner.dialog.activity.multiDelMode = false;
        owner.dialog.activity.multiDelBar.setVisibility(View.GONE);
        owner.dialog.activity.chatList.remove(owner.dialog.position);
        owner.dialog.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void err(int... errCode) {
        Toast.makeText(owner.dialog.activity, "update error", Toast.LENGTH_LONG).show();
    }
}
