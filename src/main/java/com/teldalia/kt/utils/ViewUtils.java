package com.teldalia.kt.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * View and phone helpers.
 */
public class ViewUtils {

    /** Opens the dialer with the number filled in; the user places the call. */
    public static void call(Context context, String number) {
        // Opens the dialer only, so no call-placing permission is involved.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Lets a context that is not an Activity, such as the application, start the dialer.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: at density 1.5, 10 dp gives 15 px and 3 dp gives 4.5, which
        // becomes 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
