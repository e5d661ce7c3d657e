/*
 * Background task that geocodes a free-text address into at most 500 Address results stored on the
 * dialog. It posts message 0 only when that list is non-empty, so the handler rebuilds rows only
 * when there is something to show.
 */
package com.teldalia.kt.loc.widget;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;

class GeocodeRunnable implements Runnable {
	
	final SearchGMapDialog dialog;
	final String address;
	
	GeocodeRunnable(SearchGMapDialog dialog, String address) {
		this.dialog = dialog;
		this.address = address;
	}
	
	@Override
	public void run() {
		try {
			Geocoder geocoder = new Geocoder(dialog.context);
			dialog.addresses = new ArrayList<Address>();
			dialog.addresses.clear();
			dialog.addresses = geocoder.getFromLocationName(address, 500);
			if(dialog.addresses!=null && dialog.addresses.size()>0) {
				dialog.handler.sendEmptyMessage(0);
			}
		} catch (Throwable e) {
			// Any failure is only logged, and no message is posted then.
			e.printStackTrace();
		}
	}
	
}
