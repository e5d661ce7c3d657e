/*
 * Runs the same one-unit-per-run progress animation, reaching the activity through the
 * SportReceiver that schedules it every 200 ms after a 20 ms delay. It stops by cancelling itself
 * and the activity's refreshTimer.
 */
package com.teldalia.kt.loc.activity;

import java.util.TimerTask;

class SportProgressTimerTask extends TimerTask {
    final SportReceiver task;

    SportProgressTimerTask(SportReceiver task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.historyTargetBar.setProgress(task.activity.animationStep);
        // With progressPercent 40 and animationStep 30, eleven runs show 30 through 40, and the
        // run that shows 40 cancels.
        if ((task.activity.progressPercent <= 100 && task.activity.animationStep >= task.activity.progressPercent)) {
            cancel();
            task.activity.refreshTimer.cancel();
        } else if (task.activity.progressPercent > 100 && task.activity.animationStep >= 100) {
            // Above 100 the bar jumps to the full percent once the step reaches 100.
            task.activity.historyTargetBar.setProgress(task.activity.progressPercent);
            cancel();
            task.activity.refreshTimer.cancel();
        } else
            task.activity.animationStep++;
    }
}
