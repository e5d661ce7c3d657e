// Stand-in for the Umeng analytics and push SDK (com.umeng), written for this project from its callers; only the
// members the app calls. No analytics or push service is reached: the calls do nothing outside the app.
package com.umeng.analytics;

/** Statistics settings; nothing is sent, so there is nothing to encrypt. */
public final class AnalyticsConfig {
    private AnalyticsConfig() {
    }

    public static void enableEncrypt(boolean enabled) {
    }
}
