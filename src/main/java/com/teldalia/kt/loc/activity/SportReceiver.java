/*
 * Routes the sport screen's broadcasts to its activity. A target-get reply applies the date and
 * step target, refreshes today and calls requestActivityTarget. A daily-activity reply closes the
 * progress dialog and reloads the history. A tracker push updates today's steps, score and labels.
 * Failure replies show a non-empty msg as a short toast, and actcfgset is received without action.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.utils.DisplayUtil;

import java.util.Timer;

class SportReceiver extends BroadcastReceiver {
    final SportActivity activity;

    SportReceiver(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.teldalia.kt.actcfgset")) {
        } else if (intent.getAction().equals("com.teldalia.kt.actcfgget")) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            if ("0".equals(status)) {
                String date = "";
                int target = 0;
                if (!TextUtils.isEmpty(msg)) {
                    // A non-empty msg is read as date_target split on '_'; for example, D_8000
                    // gives date D and target 8000. A null or empty msg passes an empty date and
                    // target 0.
                    String[] ss = msg.split("_");
                    date = ss[0];
                    target = Integer.valueOf(ss[1]);
                }
                activity.applyTarget(date, target);
                activity.refreshToday();
                activity.requestActivityTarget();
            } else {
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (intent.getAction().equals("com.teldalia.kt.dailyactivityget")) {
            activity.dismissProgress();
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                activity.loadHistory();
            } else {
                String msg = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msg))
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        } else if (intent.getAction().equals("com.teldalia.kt.trackerldpush")) {
            // The push is ignored when no wearer is selected or no latest tracker data is cached
            // under that wearer's imei.
            if (LoveSdk.getLoveSdk().getCurrentWearer() == null
                    || LoveSdk.getLoveSdk().trackerLeastDataMap.get(LoveSdk.getLoveSdk().getCurrentWearer().imei) == null)
                return;
            int localSteps = LoveSdk.getLoveSdk().trackerLeastDataMap.get(LoveSdk.getLoveSdk().getCurrentWearer().imei).step;
            // Steps only move forward: a pushed count below the one already held is dropped, so it
            // cannot lower the display.
            if (activity.steps > localSteps)
                return;
            activity.steps = localSteps;
            // Steps strictly above the target mark today's score as 1, redraw the stars and
            // summary, and record today's formatted date in completedDays.
            if (activity.steps > activity.stepsTarget) {
                activity.scores[activity.todayIndex] = 1;
                activity.starView.setScore2(activity.scores);
                activity.showScoreSummary(activity.scores);
                activity.completedDays.add(DisplayUtil.formatString(new java.util.Date()));
            }
            // The labels and the animation change only when dayOffset is 0, the case in which this
            // block shows today's date.
            if (activity.dayOffset == 0) {
                // Progress is an integer percent; for example, 4500 steps against a 6000 target
                // gives 450000 / 6000 = 75.
                int progress = activity.steps * 100 / activity.stepsTarget;
                // A new animation starts only when the bar is below 100 and the new percent is
                // higher. It begins at the old percent, so going from 60 to 75 animates 60 through
                // 75.
                if (activity.progressPercent != 100 && progress > activity.progressPercent) {
                    activity.animationStep = activity.progressPercent;
                    activity.progressPercent = progress;
                    activity.refreshTimer = new Timer();
                    activity.refreshTimer.schedule(new SportProgressTimerTask(this), 20, 200);
                }
                activity.showDate(DisplayUtil.formatString(new java.util.Date()));
                activity.targetView.setText(String.valueOf(activity.stepsTarget));
                // A result of -1 from calcStepDistance or calcCalories is shown as 0.
                if (activity.calcStepDistance(activity.steps) == -1) {
                    activity.distanceView.setText("0");
                } else {
                    activity.distanceView.setText(String.valueOf(activity.calcStepDistance(activity.steps)));
                }
                activity.stepsView.setText(String.valueOf(activity.steps));
                if (activity.calcCalories(activity.steps, LoveSdk.getLoveSdk().currentWearer.weight) == -1) {
                    activity.energyView.setText("0");
                } else {
                    activity.energyView.setText(String.valueOf(activity.calcCalories(activity.steps, LoveSdk.getLoveSdk().currentWearer.weight)));
                }
            }
        }
    }
}
