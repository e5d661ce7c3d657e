package com.teldalia.kt.res;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Same toggle as the multi-choice listener: 0 and 1 flip once per tap, and an empty map gets
 * 0.
 */
class MyDialogChoiceToggleListener implements android.widget.AdapterView.OnItemClickListener {

	final com.teldalia.kt.res.MyDialog dialog;
	final Map<String, Integer> map;
	final String order[];
	final com.teldalia.kt.res.MyDialog.DialogAdapter adapter;

	MyDialogChoiceToggleListener(com.teldalia.kt.res.MyDialog mydialog, Map<String, Integer> map1, String as[], com.teldalia.kt.res.MyDialog.DialogAdapter dialogadapter) {
		dialog = mydialog;
		map = map1;
		order = as;
		adapter = dialogadapter;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int j, long l) {
		if (map != null && map.size() > 0) {
			// The toggle is applied once per tap.
			for (int i = 0; i < map.size(); i++) {
				if (map.containsKey(order[j])) {
					if (map.get(order[j]) == 0) {
						map.remove(order[j]);
						map.put(order[j], 1);
					} else if (map.get(order[j]) == 1) {
						map.remove(order[j]);
						map.put(order[j], 0);
					}
				} else {
					map.put(order[j], 1);
				}
				break;
			}
		} else {
			map.put(order[j], 0);
		}
		adapter.setSelections(map);
		dialog.selectionMap = map;
	}
}
