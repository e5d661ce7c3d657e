/*
 * Closes the notice screen by finishing MyNoticeActivity when the attached view is clicked.
 */
package com.teldalia.kt.activity;

import android.view.View;

class NoticeCloseListener implements View.OnClickListener {
    final MyNoticeActivity activity;

    NoticeCloseListener(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
