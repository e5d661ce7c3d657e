/*
 * Reacts to taps on the relation grid in the second family-number editor by selecting a cell and
 * setting up the name field to match. Cells 0 to 5 are fixed relations whose names come from the
 * activity and cannot be edited. Any later cell unlocks the field for a custom name. The chosen
 * index is kept in the activity's picId, and the adapter is refreshed so the grid redraws with the
 * new colours.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.R;

class NewFamilyNumEditing2ItemClickListener implements AdapterView.OnItemClickListener {
    final NewFamilyNumEditing2Activity activity;

    NewFamilyNumEditing2ItemClickListener(NewFamilyNumEditing2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A fixed relation whose name another entry already uses ends the tap here, leaving
        // colours, picId and the name field as they were.
        if (position < 6) {
            boolean sameNameUsed = this.activity.isNameTaken(this.activity.relationNames[position]);
            if (sameNameUsed) {
                return;
            }
        }
        // Only currently created child views are counted, so the colour map covers just the cells
        // now on screen.
        for (int i = 0; i < this.activity.gridView.getChildCount(); i++) {
            if (position == i) {
                this.activity.itemColors.append(i, R.color.color_relation_select);
            } else {
                this.activity.itemColors.append(i, R.color.color_gray_line);
            }
        }

        // picId is the grid position itself, so positions 0 to 5 refer to the fixed relations.
        activity.picId = position;

        if (position < 6) {
            this.activity.nameEdit.setText(this.activity.relationNames[position]);
            this.activity.nameEdit.setTextColor(this.activity.getResources().getColor(R.color.color_gray_text));
            this.activity.nameEdit.setEnabled(false);
        } else {
            this.activity.nameEdit.setText(this.activity.name);
            // Places the cursor at the trimmed name length, capped at nameL; for example " Aunt "
            // trims to 4, so the cursor goes to 4, and a null name puts it at 0.
            this.activity.nameEdit.setSelection(this.activity.name == null ? 0 : (this.activity.name.trim().length() > NewFamilyNumEditing2Activity.nameL ? NewFamilyNumEditing2Activity.nameL : this.activity.name.trim().length()));
            this.activity.nameEdit.setTextColor(this.activity.getResources().getColor(R.color.color_blackgray_text));
            this.activity.nameEdit.setEnabled(true);
        }
        // The adapter must be told to redraw, or the new colours stored in itemColors would not
        // appear.
        this.activity.adapter.notifyDataSetChanged();
    }
}
