// Stand-in for Google Play services (com.google.android.gms.common), written for this project from its callers;
// only the members the app calls.
package com.google.android.gms.common;

/** Thrown when Google Play services is missing from the device. */
public class GooglePlayServicesNotAvailableException extends Exception {
}
