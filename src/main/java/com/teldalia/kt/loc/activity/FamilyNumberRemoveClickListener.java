/*
 * Removes one row from the family-number adapter when its delete button is clicked. It works on a
 * copy of the adapter's list and hands the copy back through setData. A row whose source is 3 also
 * has its friendImei recorded in the activity's deletedFriendIds, which FamilyNumberReceiver
 * clears on the delete reply.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.NewFamilyNumData;

import java.util.ArrayList;
import java.util.List;

// 删除行按钮的点击事件
    class FamilyNumberRemoveClickListener implements View.OnClickListener {
        final SettingCTTSActivity.NewFamilyNumAdapter adapter;
        final int position;
        FamilyNumberRemoveClickListener(SettingCTTSActivity.NewFamilyNumAdapter adapter, int p) {
            this.adapter = adapter;
            // position is the index captured when the listener was created, so it must still index
            // the same row in adapter.familyNums at click time.
            position = p;
        }
        @Override
        public void onClick(View v) {
            List<NewFamilyNumData> newNum = new ArrayList<>();
            newNum.addAll(adapter.familyNums);
            if (adapter.familyNums.get(position).source == 3) {
                adapter.activity.deletedFriendIds.add(adapter.familyNums.get(position).friendImei);
            }

            // The list is copied before the removal, so the adapter's current list itself is left
            // intact until setData replaces it.
            newNum.remove(position);

            adapter.setData(newNum);
        }
    }
