package com.teldalia.kt.res;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open screens, so that a logout or a kick-out can close them all at once. Screens add
 * themselves in onCreate and remove themselves in onDestroy; the main screen keeps to activityTops.
 */
public class AppUtils {

    /**
     * Static, so the lists keep screens until they remove themselves or are finished here.
     */
    public static List<Activity> activityS = new ArrayList<Activity>();

    public static List<Activity> activityTops = new ArrayList<Activity>();

    public static void removeAllActivitys() {
        finishAll(activityS);
    }

    public static void removeTopActivitys() {
        finishAll(activityTops);
    }

    // A copy is walked, because a finishing screen may remove itself from the list.
    private static void finishAll(List<Activity> activities) {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
        // Cleared after the copy is walked, so screens removing themselves later find nothing left
        // to remove.
        activities.clear();
    }
}
