/*
 * Runs UI updates for the chat activity: message codes 1 to 6 choose a talk background, and code
 * 10086 redraws the chat list.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.os.Message;

class ChatHandler extends Handler {
    final VoiceChatActivity activity;

    ChatHandler(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Codes map to zero-based indexes, so what 3 selects talkBackgrounds[2].
        if (msg.what >= 1 && msg.what <= 6)
            activity.talkBg.setBackgroundResource(activity.talkBackgrounds[msg.what - 1]);
        else if (msg.what == 10086) {
            activity.chatAdapter.notifyDataSetChanged();
        }
    }
}
