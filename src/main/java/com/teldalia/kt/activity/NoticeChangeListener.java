/*
 * Rebuilds the notice list of the owning MyNoticeActivity whenever the database reports a change.
 * It empties the collected notices, reloads from offset 0, leaves selection mode and resets the
 * action button label, then shows a success toast. Errors passed to err are ignored.
 */
package com.teldalia.kt.activity;

import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

class NoticeChangeListener implements LoveAroundDataBase.InotifyDBhasChange {
    final MyNoticeActivity activity;

    NoticeChangeListener(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    @Override
    public void onChange(Object... objArr) {
        // Emptied before the reload so the list is rebuilt from offset 0 rather than added to.
        this.activity.allNotices.clear();
        this.activity.loadNotices(0);
        this.activity.selectMode = false;
        this.activity.actionButton.setText(R.string.btn_read);
        Toast.makeText(this.activity, this.activity.getString(R.string.operation_succ), Toast.LENGTH_LONG).show();
    }

    @Override
    public void err(int... iArr) {
    }
}
