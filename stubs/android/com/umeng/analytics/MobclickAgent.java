// Stand-in for the Umeng analytics and push SDK (com.umeng), written for this project from its callers; only the
// members the app calls. No analytics or push service is reached: the calls do nothing outside the app.
package com.umeng.analytics;

import android.content.Context;

/** Usage statistics: the page, session and event reports are dropped, as no statistics service is reachable. */
public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onEvent(Context context, String eventId) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
