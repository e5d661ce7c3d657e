/*
 * Selection handler for RelationDialog's photo grid: it paints the tapped cell with
 * color_relation_select and the others white. It then saves the position as photoId, logs it and
 * redraws contentAdapter.
 */
package com.teldalia.kt.loc.widget;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.R;

class RelationPhotoClickListener implements AdapterView.OnItemClickListener {
	
	final RelationDialog dialog;
	
	RelationPhotoClickListener(RelationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The loop covers only the grid's current child count.
		for (int i = 0; i < dialog.contentGrid.getChildCount(); i++) {
			if (position == i) {
				dialog.photoColors.append(i, R.color.color_relation_select);
			} else {
				dialog.photoColors.append(i, R.color.white);
			}
		}
		dialog.photoId = position;
		Log.i(RelationDialog.TAG, "photoIndex>>"+dialog.photoId);
		dialog.contentAdapter.notifyDataSetChanged();
	}
}
