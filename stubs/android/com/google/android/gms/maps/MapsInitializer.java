// Stand-in for the Google Maps Android API (com.google.android.gms.maps), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;

/** Library start-up: the stand-in needs none, so it never fails. */
public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) throws GooglePlayServicesNotAvailableException {
    }
}
