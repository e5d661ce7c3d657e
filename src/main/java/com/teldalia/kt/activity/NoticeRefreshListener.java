/*
 * Passes the current list size to loadNotices as the starting point; with 20 notices shown it
 * passes 20, while NoticeClearCallback passes 0.
 */
package com.teldalia.kt.activity;

import android.view.View;

class NoticeRefreshListener implements View.OnClickListener {
    final MyNoticeActivity activity;

    NoticeRefreshListener(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.loadNotices(this.activity.allNotices.size());
    }
}
