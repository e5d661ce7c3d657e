/*
 * After the database reports a change, empties the activity's notice list and calls loadNotices(0)
 * to refill it from the start.
 */
package com.teldalia.kt.activity;

import com.teldalia.kt.loc.db.LoveAroundDataBase;

class NoticeClearCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final MyNoticeActivity activity;

    NoticeClearCallback(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    @Override
    public void onChange(Object... o) {
        this.activity.allNotices.clear();
        this.activity.loadNotices(0);
    }

    @Override
    public void err(int... error) {
    }
}
