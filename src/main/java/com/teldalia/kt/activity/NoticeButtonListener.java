/*
 * One button on the notice screen serves two modes, chosen by its current label: btn_read reloads
 * notices from the database, and btn_del deletes the selected ones. A label that matches neither
 * does nothing.
 */
package com.teldalia.kt.activity;

import android.view.View;

import com.teldalia.kt.loc.R;

class NoticeButtonListener implements View.OnClickListener {
    final MyNoticeActivity activity;

    NoticeButtonListener(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.actionButton.getText().equals(this.activity.getString(R.string.btn_read))) {
            this.activity.loadFromDatabase();
        } else if (this.activity.actionButton.getText().equals(this.activity.getString(R.string.btn_del))) {
            this.activity.deleteSelected();
        }
    }
}
