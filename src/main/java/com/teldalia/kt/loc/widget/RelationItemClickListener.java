/*
 * Selection handler for RelationDialog's name grid: it highlights the tapped cell and whitens the
 * rest. It then stores the tapped cell's label text as nameText and its position as nameId before
 * redrawing.
 */
package com.teldalia.kt.loc.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.teldalia.kt.loc.R;

class RelationItemClickListener implements AdapterView.OnItemClickListener {
	
	final RelationDialog dialog;
	
	RelationItemClickListener(RelationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		for (int i = 0; i < dialog.nameGrid.getChildCount(); i++) {
			if (position == i) {
				dialog.nameColors.append(i, R.color.color_relation_select);
			} else {
				dialog.nameColors.append(i, R.color.white);
			}
		}
		// Concatenating with an empty string turns the CharSequence into a String.
		dialog.nameText = ((TextView) view.findViewById(R.id.relation_item_name)).getText() + "";
		dialog.nameId = position;
		dialog.nameAdapter.notifyDataSetChanged();
	}
}
