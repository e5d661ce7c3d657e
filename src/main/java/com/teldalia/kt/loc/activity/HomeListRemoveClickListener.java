/*
 * Removes one row from the home list on click and remembers that row's id in the activity's
 * selectedIds, so a later delete request can name it.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.NewLocalertData;

class HomeListRemoveClickListener implements View.OnClickListener {
    final NewLocAlertSetHomeActivity.HomeListAdapter adapter;
    final int position;
    HomeListRemoveClickListener(NewLocAlertSetHomeActivity.HomeListAdapter adapter,int position){
        this.adapter = adapter;
        this.position = position;
    }
    @Override
    public void onClick(View paramView) {
        // 去除并记录要删除的家
        this.adapter.activity.selectedIds.add(((NewLocalertData)this.adapter.items.get(this.position)).id);
        this.adapter.items.remove(this.position);
        this.adapter.setList(this.adapter.items);
    }
}
