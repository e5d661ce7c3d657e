/*
 * Item-click handler for a MyDialog list that updates the tapped name's 0/1 flag in a shared map.
 * It then gives that same map to the DialogAdapter and stores it as the dialog's selectionMap.
 */
package com.teldalia.kt.res;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * Same toggle as the multi-choice listener: 0 and 1 flip once per tap, and an empty map gets
 * 1.
 */
class MyDialogChoiceToggleListener implements android.widget.AdapterView.OnItemClickListener {

	final com.teldalia.kt.res.MyDialog dialog;
	final Map<String, Integer> map;
	final String order[];
	final com.teldalia.kt.res.MyDialog.DialogAdapter adapter;

	MyDialogChoiceToggleListener(com.teldalia.kt.res.MyDialog dialog, Map<String, Integer> selections, String names[], com.teldalia.kt.res.MyDialog.DialogAdapter adapter) {
		this.dialog = dialog;
		map = selections;
		order = names;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (map != null && map.size() > 0) {
			// The toggle is applied once per tap.
			for (int i = 0; i < map.size(); i++) {
				// order[position] turns the list row into its key, and a row past the end of the
				// array throws.
				if (map.containsKey(order[position])) {
					if (map.get(order[position]) == 0) {
						// A value other than 0 or 1 is left unchanged. Example: {"A":1}, tap A,
						// gives {"A":0}.
						map.remove(order[position]);
						map.put(order[position], 1);
					} else if (map.get(order[position]) == 1) {
						map.remove(order[position]);
						map.put(order[position], 0);
					}
				} else {
					map.put(order[position], 1);
				}
				break;
			}
		} else {
			map.put(order[position], 1);
		}
		adapter.setSelections(map);
		dialog.selectionMap = map;
	}
}
