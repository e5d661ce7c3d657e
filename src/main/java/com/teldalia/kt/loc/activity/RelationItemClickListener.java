/*
 * Handles taps on the relationship grid in RelationDialogActivity. A tap on indices 0 to 5 is
 * refused with a toast when LoveSdk holds a relation response and isSelected reports that index in
 * its relationship value. Otherwise the tapped cell is highlighted and selectedIndex and
 * selectedName are updated. Indices above 7 also open the custom-name dialog.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

class RelationItemClickListener implements AdapterView.OnItemClickListener {
    final RelationDialogActivity activity;

    RelationItemClickListener(RelationDialogActivity relationDialogActivity) {
        this.activity = relationDialogActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Indices 6 and above skip the isSelected check entirely.
        if (i >= 6 || LoveSdk.getLoveSdk().relationResponse == null || !RelationDialogActivity.isSelected(LoveSdk.getLoveSdk().relationResponse.relationship, i)) {
            // Only the grid's current child views are coloured; itemColors maps each child index
            // to a colour resource.
            for (int i2 = 0; i2 < this.activity.gridView.getChildCount(); i2++) {
                if (i == i2) {
                    this.activity.itemColors.append(i2, R.color.color_relation_select);
                } else {
                    this.activity.itemColors.append(i2, R.color.color_gray_line);
                }
            }
            this.activity.selectedIndex = i;
            this.activity.selectedName = this.activity.relationNames[this.activity.selectedIndex];
            this.activity.adapter.notifyDataSetChanged();
            // Example: tapping index 8 sets selectedName to relationNames[8] and opens the name
            // dialog; index 7 or lower only selects.
            if (i > 7) {
                RelationDialogActivity.openHintDialog(this.activity, i);
                return;
            }
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.ac_relation_dialog_hint3), Toast.LENGTH_SHORT).show();
    }
}
