/*
 * Acts only on the end of a chat animation: it makes animView visible and posts a
 * VoiceChatAnimScrollTask 50 ms later to move the chat list selection. The start and repeat
 * callbacks do nothing. The new Handler is bound to the looper of the thread that runs the
 * callback.
 */
package com.teldalia.kt.loc.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class VoiceChatAnimationListener implements Animation.AnimationListener {
    final VoiceChatActivity activity;

    VoiceChatAnimationListener(VoiceChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.animView.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new VoiceChatAnimScrollTask(this), 50);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
