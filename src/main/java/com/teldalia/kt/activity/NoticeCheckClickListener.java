/*
 * Toggles one notice in the owning activity's selectedNotices when the row's check image is
 * tapped, and swaps the image between the checked and unchecked drawables. Each listener is bound
 * to one notice and one view holder when it is built.
 */
package com.teldalia.kt.activity;

import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.TrackerNoticeData;

class NoticeCheckClickListener implements View.OnClickListener {
    final TrackerNoticeData notice;
    final MyNoticeActivity.NoticeViewHolder holder;
    final MyNoticeActivity.NoticeAdapter adapter;

    NoticeCheckClickListener(MyNoticeActivity.NoticeAdapter noticeAdapter, TrackerNoticeData trackerNoticeData, MyNoticeActivity.NoticeViewHolder noticeViewHolder) {
        this.adapter = noticeAdapter;
        this.notice = trackerNoticeData;
        this.holder = noticeViewHolder;
    }

    public void onClick(View view) {
        // Taps outside selection mode change nothing, so the check image only moves while
        // selectMode is on.
        if (this.adapter.activity.selectMode) {
            // A notice already present is removed and shown unchecked; the early return keeps it
            // from being added straight back.
            if (this.adapter.activity.selectedNotices.contains(this.notice)) {
                this.adapter.activity.selectedNotices.remove(this.notice);
                this.holder.checkImage.setImageResource(R.drawable.btn_unchecked);
                return;
            }
            this.adapter.activity.selectedNotices.add(this.notice);
            this.holder.checkImage.setImageResource(R.drawable.btn_checked);
        }
    }
}
