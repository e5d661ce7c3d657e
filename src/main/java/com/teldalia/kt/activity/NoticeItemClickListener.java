/*
 * Outside select mode, a tap on a notice row asks the database to update that notice's unread
 * flag, keyed by member id, IMEI and the notice id as a string. NoticeDbCallback then marks the
 * row and may open the map. In select mode the tap does nothing here.
 */
package com.teldalia.kt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.teldalia.kt.loc.data.TrackerNoticeData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

class NoticeItemClickListener implements AdapterView.OnItemClickListener {
    final MyNoticeActivity activity;

    NoticeItemClickListener(MyNoticeActivity myNoticeActivity) {
        this.activity = myNoticeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TrackerNoticeData data = this.activity.allNotices.get(position);
        if (!this.activity.selectMode) {
            LoveAroundDataBase.getInstance(this.activity.getApplicationContext()).updateNoticeUnreadFlag(data.memberId, data.imei, data.id + "", new NoticeDbCallback(this, position, data));
        }
    }
}
