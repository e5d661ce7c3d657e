/*
 * Runs on its Looper's thread to merge a newly loaded page of notices into the activity. On
 * message 0 it appends displayedNotices to allNotices and shows or hides the load-more footer by
 * page size. It then hands the whole list to the adapter and empties the page buffer.
 */
package com.teldalia.kt.activity;

import android.os.Handler;
import android.os.Message;

class NoticeLoadHandler extends Handler {
    final MyNoticeActivity activity;

    NoticeLoadHandler(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    public void handleMessage(Message message) {
        if (message.what == 0) {
            try {
                this.activity.allNotices.addAll(this.activity.displayedNotices);
                // A page of 30 or more counts as full, so more may follow and the footer is added
                // once; for example, 12 results remove it.
                if (this.activity.displayedNotices.size() >= 30) {
                    if (this.activity.noticeList.getFooterViewsCount() == 0) {
                        this.activity.noticeList.addFooterView(this.activity.loadMoreView);
                    }
                } else if (this.activity.noticeList.getFooterViewsCount() > 0) {
                    this.activity.noticeList.removeFooterView(this.activity.loadMoreView);
                }
                this.activity.adapter.setNotices(this.activity.allNotices);
                // Emptied afterwards so the next page starts from an empty buffer and is not
                // appended twice.
                this.activity.displayedNotices.clear();
            } catch (Exception e) {
            }
        }
    }
}
