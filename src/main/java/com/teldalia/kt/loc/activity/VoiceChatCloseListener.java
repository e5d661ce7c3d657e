/*
 * Close handler for the emoji panel: it calls hideEmojiPanel and then sets the panel view itself
 * to GONE.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class VoiceChatCloseListener implements View.OnClickListener {
    final VoiceChatActivity activity;

    VoiceChatCloseListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideEmojiPanel();
        activity.emojiPanel.setVisibility(View.GONE);
    }
}
