/*
 * When the recorder reports that it has reached its maximum duration, ends the talk with the
 * activity's user key and record path and passes true as the last flag; other info events are
 * ignored.
 */
package com.teldalia.kt.loc.activity;

import android.media.MediaRecorder;

class RecordInfoListener implements MediaRecorder.OnInfoListener {
    final VoiceTalkLongClickListener owner;

    RecordInfoListener(VoiceTalkLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onInfo(MediaRecorder mr, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED)
            VoiceChatActivity.finishTalk(owner.activity, owner.activity.userKey,
                    owner.activity.recordPath, true);
    }
}
