/*
 * Deletes one row from the second family-number settings list when its delete button is clicked,
 * then gives the shortened list back to the adapter.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

class NewFamilyNumSetting2DeleteListener implements View.OnClickListener {
    final NewFamilyNumSetting2Activity.NewFamilyNumAdapter adapter;
    /**
     * Index captured when the row's listener is created; it refers to a slot in the adapter's
     * static list.
     */
    final int position;

    NewFamilyNumSetting2DeleteListener(NewFamilyNumSetting2Activity.NewFamilyNumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removes from the static list shared by the adapter class, then passes that same list
        // back so the rows are rebuilt.
        NewFamilyNumSetting2Activity.NewFamilyNumAdapter.mNewFamilyList.remove(this.position);
        this.adapter.setNewFamilyList(NewFamilyNumSetting2Activity.NewFamilyNumAdapter.mNewFamilyList);
    }
}
