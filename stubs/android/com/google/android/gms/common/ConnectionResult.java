// Stand-in for Google Play services (com.google.android.gms.common), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.common;

/** Result codes of a Google Play services check. */
public final class ConnectionResult {
    public static final int SUCCESS = 0;

    private ConnectionResult() {
    }
}
