/*
 * Grid adapter for RelationDialog's photo icons, with one cell per photoColors entry. The cell
 * background comes from that entry and the icon from RelationData.imageId at the same position.
 */
package com.teldalia.kt.loc.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.RelationData;

class RelationIconAdapter extends BaseAdapter {
	
	final RelationDialog dialog;
	
	RelationIconAdapter(RelationDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public Object getItem(int position) {
		// Returns the stored color resource id, boxed, not a view or an icon.
		return dialog.photoColors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		// Row count comes from photoColors, and the same position indexes
		// RelationData.imageId.
		return dialog.photoColors.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		// A new cell is inflated on every call, so a redraw after notifyDataSetChanged picks up
		// the colors set by RelationPhotoClickListener.
		view = LayoutInflater.from(dialog.context).inflate(R.layout.relation_item, null);
		RelativeLayout layout = (RelativeLayout) view.findViewById(R.id.relation_item_rl);
		ImageView iv = (ImageView) view.findViewById(R.id.relation_item_icon); 
		layout.setBackgroundResource(dialog.photoColors.get(position));
		iv.setBackgroundResource(RelationData.imageId[position]);
		return view;
	}
}
