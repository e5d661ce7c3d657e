/*
 * Resolves a tapped result row to a location for the dialog's listener. Place rows with an id go
 * through a follow-up request handled by PlacesSearchCallback, and geocoder rows use the stored
 * latLngs and displayNames. In every other case the dialog closes with an error toast.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.PlacesGMapHttpUtils;

class SearchGMapItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchGMapDialog dialog;
	
	SearchGMapItemClickListener(SearchGMapDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			final int position, long arg3) {
		// A place with an id needs a second request, type 4, to get coordinates. The empty id check
		// compares contents.
		if(dialog.adapter.places!=null && dialog.adapter.places.size()>0 && !"".equals(dialog.adapter.places.get(position).Idlocation)) {
			try {
				new PlacesGMapHttpUtils(dialog.context, 4, dialog.adapter.places.get(position).Idlocation, "", new PlacesSearchCallback(this, position));
			}catch (Throwable e) {
				e.printStackTrace();
			}
		} else if(dialog.latLngs!=null && dialog.latLngs.size()>0 &&
				dialog.displayNames!=null && dialog.displayNames.size()>0){
			try {
				// The dialog stays open when a location is passed on; a null coordinate gets the
				// error toast instead.
				if(dialog.latLngs.get(position)!=null) {
					dialog.listener.onLocationPicked(dialog.latLngs.get(position), dialog.displayNames.get(position));
				}else{
					Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}else{
			dialog.dismiss();
			Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
		}
	}
}
