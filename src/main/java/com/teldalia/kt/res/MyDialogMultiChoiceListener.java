package com.teldalia.kt.res;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Toggles the tapped name between 0 and 1 in the selection map and pushes the map to the adapter
 * and dialog.
 */
class MyDialogMultiChoiceListener implements android.widget.AdapterView.OnItemClickListener {

	final com.teldalia.kt.res.MyDialog dialog;
	final Map<String, Integer> map;
	final String names[];
	final com.teldalia.kt.res.MyDialog.DialogAdapter adapter;

	MyDialogMultiChoiceListener(com.teldalia.kt.res.MyDialog mydialog, Map<String, Integer> map1, String as[], com.teldalia.kt.res.MyDialog.DialogAdapter dialogadapter) {
		dialog = mydialog;
		map = map1;
		names = as;
		adapter = dialogadapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int j, long l) {
		// A null map throws on put.
		if (map != null && map.size() > 0) {
			// The toggle runs once per tap.
			{
				if (map.containsKey(names[j])) {
					if (map.get(names[j]) == 0) {
						map.remove(names[j]);
						map.put(names[j], 1);
					} else if (map.get(names[j]) == 1) {
						map.remove(names[j]);
						map.put(names[j], 0);
					}
				} else {
					map.put(names[j], 1);
				}
			}
		} else {
			map.put(names[j], 1);
		}
		adapter.setSelections(map);
		dialog.selectionMap = map;
	}
}
