/*
 * Item-click handler for a MyDialog list that flips the tapped name's value in the shared
 * selection map. It then pushes the map to both the adapter and the dialog.
 */
package com.teldalia.kt.res;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MyDialogMultiChoiceListener implements android.widget.AdapterView.OnItemClickListener {

	final com.teldalia.kt.res.MyDialog dialog;
	final Map<String, Integer> map;
	final String names[];
	final com.teldalia.kt.res.MyDialog.DialogAdapter adapter;

	MyDialogMultiChoiceListener(com.teldalia.kt.res.MyDialog dialog, Map<String, Integer> selections, String names[], com.teldalia.kt.res.MyDialog.DialogAdapter adapter) {
		this.dialog = dialog;
		map = selections;
		this.names = names;
		this.adapter = adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null map throws on put.
		if (map != null && map.size() > 0) {
			// The toggle runs once per tap.
			{
				// A name present with 0 becomes 1, and one present with 1 becomes 0. Any other
				// value stays, and an absent name gets 1. Example: {"B":1}, tap B, gives {"B":0}.
				if (map.containsKey(names[position])) {
					if (map.get(names[position]) == 0) {
						map.remove(names[position]);
						map.put(names[position], 1);
					} else if (map.get(names[position]) == 1) {
						map.remove(names[position]);
						map.put(names[position], 0);
					}
				} else {
					map.put(names[position], 1);
				}
			}
		} else {
			// An empty map simply gains the tapped name with the value 1.
			map.put(names[position], 1);
		}
		adapter.setSelections(map);
		dialog.selectionMap = map;
	}
}
