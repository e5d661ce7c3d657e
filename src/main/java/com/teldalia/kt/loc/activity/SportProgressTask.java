/*
 * Timer step that animates the activity's history target bar. Each run shows animationStep and
 * then either stops or adds one, so the bar climbs one unit per run toward progressPercent.
 * Reaching it cancels this task and the activity's refreshTimer.
 */
package com.teldalia.kt.loc.activity;

import java.util.TimerTask;

class SportProgressTask extends TimerTask {
    final SportActivity activity;

    SportProgressTask(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.historyTargetBar.setProgress(activity.animationStep);
        if ((activity.progressPercent <= 100 && activity.animationStep >= activity.progressPercent)) {
            cancel();
            activity.refreshTimer.cancel();
        } else if (activity.progressPercent > 100 && activity.animationStep >= 100) {
            // For a percent above 100, the animation stops at step 100 and the bar is set straight
            // to the full value; for example, 150 jumps from 100 to 150.
            activity.historyTargetBar.setProgress(activity.progressPercent);
            cancel();
            activity.refreshTimer.cancel();
        } else
            activity.animationStep++;
    }
}
