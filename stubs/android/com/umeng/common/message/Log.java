// Stand-in for the Umeng analytics and push SDK (com.umeng), written for this project from its callers; only the
// members the app calls. No analytics or push service is reached: the calls do nothing outside the app.
package com.umeng.common.message;

/** The SDK's log, written to the Android log. */
public final class Log {
    private Log() {
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
