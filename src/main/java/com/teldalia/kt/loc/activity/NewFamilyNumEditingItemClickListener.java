/*
 * Reacts to taps on the relation grid in the first family-number editor. Cells 0 to 5 are fixed
 * relations that fill a locked name field, and later cells allow a custom name. The choice is
 * written to the activity's bgColors and picId, and the adapter is then told to redraw.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.R;

/**
 * Same selection logic as the second editor, except cells that are not selected get colour 0.
 */
class NewFamilyNumEditingItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * Activity that owns the grid, the colour map, the name field and picId.
     */
    final NewFamilyNumEditingActivity activity;

    NewFamilyNumEditingItemClickListener(NewFamilyNumEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When a fixed relation's name is already used by another entry, the tap is ignored and no
        // state changes.
        if (position < 6) {
            boolean sameNameUsed = this.activity.isNameTaken(this.activity.relationNames[position]);
            if (sameNameUsed) {
                return;
            }
        }
        // Only the child views that exist now are coloured: the tapped cell gets the select colour
        // and the others are reset.
        for (int i = 0; i < this.activity.gridView.getChildCount(); i++) {
            if (position == i) {
                this.activity.bgColors.append(i, R.color.color_relation_select);
            } else {
                this.activity.bgColors.append(i, 0);
            }
        }

        // Stores the grid position as the chosen picture index, so index 0 to 5 means a fixed
        // relation.
        this.activity.picId = position;

        // Fixed relations fill the field with their own name and disable it, so that name cannot
        // be edited.
        if (position < 6) {
            this.activity.nameEdit.setText(this.activity.relationNames[position]);
            this.activity.nameEdit.setTextColor(this.activity.getResources().getColor(R.color.color_gray_text));
            this.activity.nameEdit.setEnabled(false);
        } else {
            this.activity.nameEdit.setText(this.activity.name);
            // Cursor at the trimmed length capped at nameL; for example a name trimmed to 3
            // characters puts it at 3, and a null name puts it at 0.
            this.activity.nameEdit.setSelection(this.activity.name == null ? 0 : (this.activity.name.trim().length() > NewFamilyNumEditingActivity.nameL ? NewFamilyNumEditingActivity.nameL : this.activity.name.trim().length()));
            this.activity.nameEdit.setTextColor(this.activity.getResources().getColor(R.color.color_blackgray_text));
            this.activity.nameEdit.setEnabled(true);
        }
        // Needed so the grid picks up the new bgColors values.
        this.activity.adapter.notifyDataSetChanged();
    }
}
