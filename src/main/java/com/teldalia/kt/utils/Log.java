package com.teldalia.kt.utils;

/**
 * The app's log calls, passed on to android.util.Log (a null message is logged as "null").
 */
public class Log {

    /**
     * Each level passes the tag unchanged; only the message goes through String.valueOf.
     */
    public static void v(String tag, String msg) {
        android.util.Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
