package com.teldalia.kt.res;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.WindowManager;

import java.util.Date;

/**
 * Helpers of the res package: network state, the advert cache folder, and the dialog sizes, photo
 * folder and day keys it shares with the app's own Utils.
 */
public class Utils {

    /** Folder of the downloaded advert images. */
    public static final String ADV_PATH = com.teldalia.kt.utils.Utils.PATH_ROOT + "adv/";

    /**
     * The same folder as the app's own Utils, so both packages read and write one place.
     */
    public static final String IMAGE_TEMP = com.teldalia.kt.utils.Utils.IMAGE_TEMP;

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network also counts as not connected.
        return info != null && info.isConnected();
    }

    /**
     * Both overloads forward to the app's Utils, so dialogs in both packages get the same size.
     */
    public static void setParams(WindowManager.LayoutParams params, Context context, double widthShare) {
        com.teldalia.kt.utils.Utils.setParams(params, context, widthShare);
    }

    public static void setParams(WindowManager.LayoutParams params, Context context, double heightShare, double widthShare) {
        com.teldalia.kt.utils.Utils.setParams(params, context, heightShare, widthShare);
    }

    /**
     * It uses the app's own format, so day keys built here match those built there.
     */
    public static String formatString(Date date) {
        return com.teldalia.kt.utils.Utils.formatString(date);
    }
}
