/*
 * Calls setSelection on the chat list of the listener's activity with that list view's getBottom
 * value; VoiceChatAnimationListener posts it 50 ms after an animation ends.
 */
package com.teldalia.kt.loc.activity;

class VoiceChatAnimScrollTask implements Runnable {
    final VoiceChatAnimationListener listener;

    VoiceChatAnimScrollTask(VoiceChatAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.chatListView.setSelection(listener.activity.chatListView.getBottom());
    }
}
