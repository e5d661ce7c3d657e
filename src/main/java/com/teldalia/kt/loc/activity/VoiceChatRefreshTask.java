/*
 * Refresh step for the voice chat screen: it parses the last four characters of the activity's
 * imei as an integer for updateProgress, then calls refreshVoiceList and refreshChats in that
 * order.
 */
package com.teldalia.kt.loc.activity;

class VoiceChatRefreshTask implements Runnable {
    final VoiceChatActivity activity;

    VoiceChatRefreshTask(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int progress = Integer.parseInt(activity.imei.substring(activity.imei.length() - 4, activity.imei.length()));
        activity.updateProgress(progress);
        activity.refreshVoiceList();
        activity.refreshChats();
    }
}
