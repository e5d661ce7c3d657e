/*
 * Finishes a batch delete started by VoiceChatDeleteConfirm. On success it removes exactly the
 * batched beans from chatBeans, leaves multi-select mode, hides the delete bar and refreshes the
 * chat adapter. On error it only shows an update-failed toast, leaving the list and the selection
 * mode unchanged.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

import java.util.ArrayList;

class VoiceChatDeleteListener implements LoveAroundDataBase.InotifyDBhasChange {
    final VoiceChatDeleteConfirm receiver;
    final ArrayList temp;

    VoiceChatDeleteListener(VoiceChatDeleteConfirm receiver, ArrayList temp) {
        this.receiver = receiver;
        this.temp = temp;
    }

    @Override
    public void onChange(Object... obj) {
        receiver.activity.chatBeans.removeAll(temp);
        receiver.activity.multiSelectMode = false;
        receiver.activity.deleteBar.setVisibility(View.GONE);
        receiver.activity.chatAdapter.notifyDataSetChanged();
    }

    @Override
    public void err(int... err) {
        Toast.makeText(receiver.activity, receiver.activity.getString(R.string.update_faild), Toast.LENGTH_LONG).show();
    }
}
