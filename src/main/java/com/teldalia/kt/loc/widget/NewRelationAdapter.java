/*
 * Grid adapter for NewRelationDialog that builds one cell per photoColors entry. Each cell's
 * background comes from that entry, its icon from RelationData.imageId and its label from
 * relationNames, all at the same position.
 */
package com.teldalia.kt.loc.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.RelationData;

class NewRelationAdapter extends BaseAdapter {
	
	final NewRelationDialog dialog;
	
	NewRelationAdapter(NewRelationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public Object getItem(int position) {
		// One row per photoColors entry. Its position also indexes RelationData.imageId and
		// relationNames, so those arrays must be at least as long as backgrounds.
		return dialog.photoColors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return dialog.photoColors.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// Each call inflates a new item view rather than reusing the one passed in, so every cell
		// reflects the current photoColors value after notifyDataSetChanged.
		view = LayoutInflater.from(dialog.context).inflate(R.layout.relation_dialog_item, null);
		
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relation_dialog_item_rl);
		ImageView iv = (ImageView) view.findViewById(R.id.relation_dialog_item_icon); 
		TextView tv = (TextView) view.findViewById(R.id.relation_dialog_item_name); 
		// A 0 entry, which the item click listener writes for unselected cells, clears the
		// background.
		layout.setBackgroundResource(dialog.photoColors.get(position));
		iv.setBackgroundResource(RelationData.imageId[position]);
		tv.setText(dialog.relationNames[position]);
		return view;
	}
}
