// Stand-in for Google Play services (com.google.android.gms.common), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.common;

import android.content.Context;

/** Play services check: the stand-in maps are always there, so the services always count as available. */
public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /**
     * Always SUCCESS, with the context unused; the real check inspects the device and can return
     * other codes.
     */
    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
