/*
 * Deletes one row from the first family-number settings list when its delete button is clicked,
 * then gives the updated list back to the adapter.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class NewFamilyNumSettingDeleteListener implements View.OnClickListener {
    final NewFamilyNumSettingActivity.NewFamilyNumAdapter adapter;
    /**
     * Row index fixed when the listener is created, pointing into the adapter's static list.
     */
    final int position;

    NewFamilyNumSettingDeleteListener(NewFamilyNumSettingActivity.NewFamilyNumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removes from the list shared by the adapter class, then passes it back through setData
        // so the rows are rebuilt.
        NewFamilyNumSettingActivity.NewFamilyNumAdapter.mNewFamilyList.remove(this.position);
        this.adapter.setData(NewFamilyNumSettingActivity.NewFamilyNumAdapter.mNewFamilyList);
    }
}
