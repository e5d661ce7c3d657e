/*
 * Runnable that calls setSelection on the activity's chat list with that list view's getBottom
 * value.
 */
package com.teldalia.kt.loc.activity;

class VoiceChatScrollTask implements Runnable {
    final VoiceChatActivity activity;

    VoiceChatScrollTask(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chatListView.setSelection(activity.chatListView.getBottom());
    }
}
