/*
 * Handles a tap on a search suggestion. The dialog closes first, then the point and district at
 * the tapped position go to searchListener, or an error toast appears.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;

class SearchDialogItemClickListener implements AdapterView.OnItemClickListener {
	
	final SearchDialog dialog;
	
	SearchDialogItemClickListener(SearchDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1,
			int position, long arg3) {
		dialog.dismiss();
		// Both lists must be non-empty; SearchTipsListener fills them together, so one position
		// indexes both.
		if(dialog.points!=null&&dialog.points.size()>0 &&dialog.districts!=null&&dialog.districts.size()>0){
			// A suggestion without a point also gets the error toast.
			if(dialog.points.get(position)!=null) {
				dialog.searchListener.onSearchResult(dialog.points.get(position), dialog.districts.get(position));
			}else{
				Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(dialog.context, dialog.context.getResources().getString(R.string.location_address_search_error), Toast.LENGTH_SHORT).show();
		}
	}
}
