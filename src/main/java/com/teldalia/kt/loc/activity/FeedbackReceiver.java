/*
 * Listens for the feedback broadcast on FeedbackActivity's behalf. Only a status extra equal to
 * the string "0" has an effect: a short success toast, then the screen closes. Other actions or
 * statuses are ignored without any message.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;

class FeedbackReceiver extends BroadcastReceiver {
    final FeedbackActivity activity;

    FeedbackReceiver(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.feedback")) {
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                Toast.makeText(activity, activity.getString(R.string.feedback_success), Toast.LENGTH_SHORT).show();
                activity.finish();
            }
        }
    }
}
