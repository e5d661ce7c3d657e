/*
 * A long press on a chat row opens a new option dialog for that row and the current wearer. The
 * dialog is stored on the activity so row taps are ignored while it shows.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.LoveSdk;

class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final VoiceChatActivity activity;

    ChatItemLongClickListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.optionDialog = activity.new ChatOptionDialog(activity,
                LoveSdk.getLoveSdk().currentWearer, position);
        activity.optionDialog.show();

        // Returning false leaves the long press unconsumed.
        return false;
    }
}
