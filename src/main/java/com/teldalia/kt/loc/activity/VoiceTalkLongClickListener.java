/*
 * Starts a voice recording on a long press of the talk button, unless Utils.showNetErrDialog
 * reports a network problem. Any playing voice row is reset first, and RecordInfoListener ends the
 * talk at the maximum duration.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.MyMediaPlayer;
import com.teldalia.kt.utils.Utils;

class VoiceTalkLongClickListener implements View.OnLongClickListener {
    final VoiceChatActivity activity;

    VoiceTalkLongClickListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        if (Utils.showNetErrDialog(activity))
            return false;

        if (activity.playingPosition >= 0 && activity.playingPosition < activity.chatList.size()) {
            activity.chatList.get(activity.playingPosition).isPlay = true;
            activity.handler.sendEmptyMessage(10086);
        }
        boolean started = MyMediaPlayer.getInstance(activity,
                activity.talkKey).startRecording(new RecordInfoListener(this));

        // The talk mode, button text, start time and talk UI are set up only when the recorder has
        // started.
        if (started) {
            MyMediaPlayer.getInstance(activity, activity.userKey).startRecord();
            activity.talkMode = "talk";
            activity.talkButton.setText(activity.getString(R.string.record_stoptalk));
            activity.talkStartTime = System.currentTimeMillis();
            activity.startTalk();
        }
        // recording is set true even when starting failed, which arms VoiceTalkTouchListener for
        // the finger's release.
        activity.recording = true;

        return false;
    }
}
