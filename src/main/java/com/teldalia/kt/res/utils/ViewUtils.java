package com.teldalia.kt.res.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Screen-size helpers and the dialer for the res package and the map screens; the dp and dialer
 * work is the app's own ViewUtils.
 */
public class ViewUtils {

    public static int dpToPx(Context context, int dp) {
        return com.teldalia.kt.utils.ViewUtils.dpToPx(context, dp);
    }

    public static int dpToPx2(Activity activity, int dp) {
        return com.teldalia.kt.utils.ViewUtils.dpToPx(activity, dp);
    }

    /** Screen width in pixels. */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Opens the dialer on the number; the user places the call. */
    public static void call(Activity activity, String number) {
        com.teldalia.kt.utils.ViewUtils.call(activity, number);
    }
}
