// Stand-in for the Umeng analytics and push SDK (com.umeng), written for this project from its callers; only the
// members the app calls. No analytics or push service is reached: the calls do nothing outside the app.
package com.umeng.message;

import android.content.Context;

/** The app's push registration: it keeps whether push was enabled; no push server is contacted. */
public final class PushAgent {
    private static PushAgent instance;

    private boolean enabled;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
        enabled = true;
    }

    /** Marks an app start for push statistics, which are not kept. */
    public void onAppStart() {
    }
}
