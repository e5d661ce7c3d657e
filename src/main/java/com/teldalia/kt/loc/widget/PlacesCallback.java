/*
 * Receives place search results for SearchGMapDialog, stores them on the dialog and posts message
 * 1, so the handler gives the list to the adapter on the handler's thread. Nearby and located
 * results are not used.
 */
package com.teldalia.kt.loc.widget;

import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class PlacesCallback implements PlacesGMapHttpUtils.SearchGMapListener {
	
	final SearchGMapDialog dialog;
	
	PlacesCallback(SearchGMapDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onPlacesFound(List<PlacesGoogleData> placeList) {
		this.dialog.setPlaces(placeList);
		this.dialog.handler.sendEmptyMessage(1);
	}//--onPlacesFound
	
	@Override
	public void onNearbyFound(List<NearByGoogleData> nearbyData) {
		
	}
	@Override
	public void onLocated(LatLng latLng) {
		
	}
}
