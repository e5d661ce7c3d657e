/*
 * Grid adapter listing RelationDialog's relationNames, one text cell per name. Each cell's
 * background comes from nameColors at the same position, so the click listener can recolor the
 * chosen name.
 */
package com.teldalia.kt.loc.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.teldalia.kt.loc.R;

class RelationNameAdapter extends BaseAdapter {
	
	final RelationDialog dialog;
	
	RelationNameAdapter(RelationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public Object getItem(int position) {
		return dialog.relationNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// nameColors must have an entry for every name, because getView uses its value as a
		// resource id.
		return dialog.relationNames.length;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// Each call inflates a fresh cell, and the relation_item_name view set here is the one
		// RelationItemClickListener reads back as nameText.
		view = LayoutInflater.from(dialog.context).inflate(R.layout.relation_name_item, null);
		TextView tv = (TextView) view.findViewById(R.id.relation_item_name);
		tv.setText(dialog.relationNames[position]);
		tv.setBackgroundResource(dialog.nameColors.get(position));
		return view;
	}
}
