/*
 * When run, clears old chat voices, reloads the chat list and then copies voice files to the new
 * folder, in that order.
 */
package com.teldalia.kt.loc.activity;

import com.teldalia.kt.loc.LoveSdk;

class VoiceChatCleanupTask implements Runnable {
    final VoiceChatActivity activity;

    VoiceChatCleanupTask(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 清空旧聊天信息
        activity.cleanOldVoices();
        activity.reloadChats();
        // 复制语音到新的文件夹
        LoveSdk.getLoveSdk().copyVoiceFolder();
    }
}
