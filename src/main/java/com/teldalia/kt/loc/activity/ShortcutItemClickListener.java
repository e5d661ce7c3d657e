/*
 * Toggles shortcut functions in the settings grid. Positions 0 to 3 are fixed and only produce a
 * cannot-cancel toast. A tap on any later position flips its entry in the activity's
 * functionEnabled array between 0 and 1, then refreshes the adapter so the grid redraws.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teldalia.kt.loc.R;

class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
    final ShortcutSetActivity activity;
    final ShortcutSetActivity.FunctionAdapter adapter;

    ShortcutItemClickListener(ShortcutSetActivity activity, ShortcutSetActivity.FunctionAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (position > 3) {
            // An entry can be switched on only when isFunctionSupported accepts its position.
            // Otherwise a not-supported toast appears and the entry stays 0; for example, an
            // unsupported position 5 leaves functionEnabled[5] at 0.
            if (activity.functionEnabled[position] == 0) {
                if (activity.isFunctionSupported(position)) {
                    activity.functionEnabled[position] = 1;
                } else {
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.string_func_not_support),
                            Toast.LENGTH_LONG).show();
                    activity.functionEnabled[position] = 0;
                }
            } else {
                activity.functionEnabled[position] = 0;
            }
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(activity,
                    activity.getString(R.string.cannot_cancel),
                    Toast.LENGTH_LONG).show();
        }
    }
}
