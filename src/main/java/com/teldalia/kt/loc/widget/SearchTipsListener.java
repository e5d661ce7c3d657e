/*
 * Fills the SearchDialog's suggestion lists from an input-tips response and redraws its adapter.
 * Only rCode 1000 is handled, and any other code keeps the previous suggestions.
 */
package com.teldalia.kt.loc.widget;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

class SearchTipsListener implements Inputtips.InputtipsListener {
	
	final SearchDialog.mTextwatcher textWatcher;
	
	SearchTipsListener(SearchDialog.mTextwatcher textWatcher) {
		this.textWatcher = textWatcher;
	}
	
	@Override
	public void onGetInputtips(List<Tip> tipList, int rCode) {
		if (rCode == 1000) {
			// All four lists are cleared and refilled in the same order, so one index refers to
			// the same tip in each, which SearchDialogItemClickListener relies on.
			this.textWatcher.outer.names.clear();
			this.textWatcher.outer.districts.clear();
			this.textWatcher.outer.adcodes.clear();
			this.textWatcher.outer.points.clear();
			for (int i = 0; i < tipList.size(); i++) {
				this.textWatcher.outer.names.add(tipList.get(i).getName());
				this.textWatcher.outer.districts.add(tipList.get(i).getDistrict());
				this.textWatcher.outer.adcodes.add(tipList.get(i).getAdcode());
				this.textWatcher.outer.points.add(tipList.get(i).getPoint());
			}
			this.textWatcher.outer.inputtipsAdapter.setData(this.textWatcher.outer.names, this.textWatcher.outer.districts);
			this.textWatcher.outer.inputtipsAdapter.notifyDataSetChanged();
		}
	}
}
