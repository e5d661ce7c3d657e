/*
 * Runs after a tapped notice's unread flag has been updated in the database. It marks the list
 * entry at the captured position with unread 1 and refreshes the adapter. When the notice has
 * coordinates, it opens CommonGMapActivity with those coordinates and the notice content as the
 * address.
 */
package com.teldalia.kt.activity;

import android.content.Intent;
import android.os.Bundle;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.CommonGMapActivity;
import com.teldalia.kt.loc.data.TrackerNoticeData;
import com.teldalia.kt.loc.db.LoveAroundDataBase;

class NoticeDbCallback implements LoveAroundDataBase.InotifyDBhasChange {
    final NoticeItemClickListener outer;
    final int position;
    final TrackerNoticeData data;

    NoticeDbCallback(NoticeItemClickListener itemClickListener, int i, TrackerNoticeData trackerNoticeData) {
        this.outer = itemClickListener;
        this.position = i;
        this.data = trackerNoticeData;
    }

    @Override
    public void onChange(Object... o) {
        // The position was captured at tap time, so this expects allNotices to keep the same order
        // and length until the callback runs.
        this.outer.activity.allNotices.get(this.position).unread = 1;
        this.outer.activity.adapter.notifyDataSetChanged();
        // A zero on either axis counts as no location; for example, latitude 40.4 with longitude
        // 0.0 opens no map.
        if (this.data.latitude != 0.0d && this.data.longitude != 0.0d) {
            Intent intent = new Intent(this.outer.activity, CommonGMapActivity.class);
            Bundle arg = new Bundle();
            arg.putDouble("latitude", this.data.latitude);
            arg.putDouble("longitude", this.data.longitude);
            arg.putString("title", this.outer.activity.getResources().getString(R.string.my_notice));
            arg.putBoolean("isnotice", true);
            arg.putString("address", this.data.content);
            intent.putExtras(arg);
            this.outer.activity.startActivity(intent);
        }
    }

    @Override
    public void err(int... error) {
    }
}
