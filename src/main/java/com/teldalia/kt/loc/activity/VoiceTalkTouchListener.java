/*
 * While a recording is active, follows the finger on the talk button. Moving more than 200 pixels
 * upward shows the cancel background and hint. Lifting the finger ends the talk with a flag worked
 * out from the last vertical distance.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import com.teldalia.kt.loc.R;

class VoiceTalkTouchListener implements View.OnTouchListener {
    /**
     * Upward distance from the button, recomputed on each move; it keeps its last value between
     * gestures.
     */
    float startY;
    final VoiceChatActivity activity;

    VoiceTalkTouchListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (activity.recording) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Before API 11 the view has no getY, so getTop is used; a touch at y -250 on
                    // a button at 0 gives startY 250.
                    if (Build.VERSION.SDK_INT < 11)
                        startY = -(event.getY() + activity.talkButton.getTop());
                    else
                        startY = -(event.getY() + activity.talkButton.getY());

                    if (startY > 200) {
                        activity.cancelSend = false;
                        activity.talkBg.setBackgroundResource(R.drawable.action_move_cancel_bg);
                        activity.talkHint.setText(activity
                                .getString(R.string.text_cancel_sending_record));
                    } else {
                        activity.cancelSend = true;
                        activity.talkHint
                                .setText(activity.getString(R.string.text_notice_sending_record));
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // Clearing recording first means later events skip this switch until a new
                    // long press.
                    activity.recording = false;
                    // The flag is true below 200: startY 150 passes true, while 250 passes false.
                    VoiceChatActivity.finishTalk(activity, activity.userKey, activity.recordPath,
                            startY < 200 ? true : false);

                    break;

                default:
                    break;
            }
        }

        // Returning false lets the button handle the touch itself, which its long-press detection
        // needs.
        return false;
    }
}
