/*
 * A long press on any row enters select mode: it clears earlier selections, sets the flag, redraws
 * the list and relabels the shared action button to btn_del so that the next press deletes.
 */
package com.teldalia.kt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.R;

class NoticeItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MyNoticeActivity activity;

    NoticeItemLongClickListener(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.activity.selectMode) {
            // Returning true in both cases consumes the long press.
            return true;
        }
        this.activity.selectedNotices.clear();
        this.activity.selectMode = true;
        this.activity.adapter.notifyDataSetChanged();
        this.activity.actionButton.setText(R.string.btn_del);
        return true;
    }
}
