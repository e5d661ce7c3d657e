/*
 * Checks a new daily step target typed into the input dialog and applies it. With no network, an
 * error toast is shown and nothing changes. A valid value updates the target label, the stored
 * preference for the current wearer, today's score and completedDays. It then refreshes today's
 * view and queues a target-set packet through SocketManager.
 */
package com.teldalia.kt.loc.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.widget.InputDialog;
import com.teldalia.kt.utils.DisplayUtil;
import com.teldalia.kt.utils.PreferenceUtil;

class SportTargetListener implements InputDialog.PriorityListener {
    final SportActivity activity;

    SportTargetListener(SportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTargetSet(String editTxt) {
        if (!SocketUtils.hasNetwork(activity)) {
            Toast.makeText(activity, activity.getString(R.string.err_network),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // A null or empty entry falls to the last branch and gets the same target_no_zero toast as
        // 0 or 1.
        if (null != editTxt && "" != editTxt && 0 != editTxt.length()) {
            // The length is checked before parsing, so parseInt only sees entries of at most five
            // characters. Entries of 0 or 1 are rejected, and longer entries get their own toast.
            if (5 >= editTxt.length() && (Integer.parseInt(editTxt) == 0
                    || Integer.parseInt(editTxt) == 1)) {
                Toast.makeText(activity.getApplicationContext(),
                        activity.getString(R.string.target_no_zero),
                        Toast.LENGTH_SHORT).show();
            } else {
                if (5 < editTxt.length()) {
                    Toast.makeText(activity.getApplicationContext(),
                            activity.getString(R.string.text_nozuonodie),
                            Toast.LENGTH_SHORT).show();
                } else {
                    activity.targetView.setText(editTxt);
                    activity.stepsTarget = Integer.parseInt(editTxt);
                    PreferenceUtil.setSportTarget(activity,
                            LoveSdk.getLoveSdk().currentWearer.getWearerId(),
                            activity.stepsTarget);
                    // Here, reaching the target exactly counts as done: today's score becomes 1
                    // and today's date is added. Falling short clears the score and removes
                    // today's entry from completedDays.
                    if (activity.steps >= activity.stepsTarget) {
                        activity.scores[activity.todayIndex] = 1;
                        activity.completedDays.add(DisplayUtil.formatString(new java.util.Date()));
                    } else {
                        activity.scores[activity.todayIndex] = 0;
                        String rem = null;
                        // The match is removed after the loop rather than inside it, because
                        // removing from a standard collection during a for-each loop throws
                        // ConcurrentModificationException.
                        for (String day : activity.completedDays) {
                            if (day.equals(DisplayUtil.formatString(new java.util.Date()))) {
                                rem = day;
                            }
                        }
                        if (rem != null) {
                            activity.completedDays.remove(rem);
                        }
                    }
                    activity.refreshToday();
                    // The text is sent as typed, not as the parsed number; for example, 0500 goes
                    // out as 0500 while stepsTarget holds 500.
                    SocketManager.addActivityTargetSetPkg(LoveSdk.getLoveSdk().currentWearer.getWearerId(), editTxt);
                }
            }
        } else {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.target_no_zero),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
