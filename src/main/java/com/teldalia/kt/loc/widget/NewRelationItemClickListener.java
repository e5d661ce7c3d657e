/*
 * Selection handler for the NewRelationDialog grid: it marks the tapped cell with abardeen_red and
 * every other visible cell with 0, records the position as photoId and redraws.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.R;

class NewRelationItemClickListener implements AdapterView.OnItemClickListener {
	
	final NewRelationDialog dialog;
	
	NewRelationItemClickListener(NewRelationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only positions below the grid's current child count are rewritten.
		for (int i = 0; i < dialog.gridView.getChildCount(); i++) {
			if (position == i) {
				dialog.photoColors.append(i, R.color.abardeen_red);
			} else {
				dialog.photoColors.append(i, 0);
			}
		}
		dialog.photoId = position; //简单来说当选中的时候就将选中的位置传到dialog里面的photoId变量
		dialog.gridAdapter.notifyDataSetChanged();
	}
}
