/*
 * Starts a nearby-place search for the activity's current point, passed as one
 * "latitude,longitude" string, for example "22.5,114.1".
 */
package com.teldalia.kt.loc.activity;

class NewLocAlertSetHomeInfoAddressRunnable implements Runnable {
	final NewLocAlertSetHomeInfoActivity activity;
	NewLocAlertSetHomeInfoAddressRunnable(NewLocAlertSetHomeInfoActivity infoActivity){
		this.activity = infoActivity;
	}
	public void run() {
		activity.searchNearbyPlaces(activity.latitude + "," + activity.longitude);
	}
}
