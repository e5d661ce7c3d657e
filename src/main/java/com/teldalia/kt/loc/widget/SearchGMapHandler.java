/*
 * Runs on the dialog's thread: message 0 rebuilds rows from geocoder addresses and message 1
 * passes the dialog's places to the adapter; other codes are ignored.
 */
package com.teldalia.kt.loc.widget;

import android.os.Handler;
import android.os.Message;

class SearchGMapHandler extends Handler {
	
	final SearchGMapDialog dialog;
	
	SearchGMapHandler(SearchGMapDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 0:
			dialog.refreshResults();
			break;
		case 1:
			dialog.adapter.setPlaces(dialog.places);
			break;
		default:
			break;
		}
	}
}
