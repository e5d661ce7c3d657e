/*
 * Handles the coordinate lookup for one tapped place row. The position given at construction picks
 * the row whose address is passed to the dialog's listener together with the found LatLng.
 */
package com.teldalia.kt.loc.widget;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.NearByGoogleData;
import com.teldalia.kt.loc.data.PlacesGoogleData;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class PlacesSearchCallback implements PlacesGMapHttpUtils.SearchGMapListener {
	
	final SearchGMapItemClickListener outer;
	final int position;
	
	PlacesSearchCallback(SearchGMapItemClickListener outer, int position) {
		this.outer = outer;
		this.position = position;
	}
	
	@Override
	public void onLocated(LatLng latLng) {
		if(latLng!=null) {
			outer.dialog.listener.onLocationPicked(latLng, outer.dialog.adapter.places.get(position).address);
		}else{
			// Without coordinates, the dialog closes and an error toast is shown; on success the
			// dialog stays open, because only the listener is called.
			outer.dialog.dismiss();
			Toast.makeText(outer.dialog.context, outer.dialog.context.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
		}
	}//--onLocated

	@Override
	public void onPlacesFound(List<PlacesGoogleData> addressList) {}
	@Override
	public void onNearbyFound(List<NearByGoogleData> nearbyData) {
	}
}
