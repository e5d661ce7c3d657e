package com.teldalia.kt.network;

import android.util.Log;

/**
 * The app's log calls, written to the Android log.
 */
public class MyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
