/*
 * Handles the delete click on one friend row: it empties the activity's selection, opens the
 * delete confirmation and then makes this row's friend the only selected id.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;

import com.teldalia.kt.loc.data.TrackerBluFriendsData;

class BluFriendsItemClickListener implements View.OnClickListener {
    final BluFriendsActivity.FriendsAdapter dialog;
    final String selectedImei;
    final TrackerBluFriendsData friend;

    BluFriendsItemClickListener(BluFriendsActivity.FriendsAdapter dialog, String selectedImei,
            TrackerBluFriendsData friend) {
        this.dialog = dialog;
        this.selectedImei = selectedImei;
        this.friend = friend;
    }

    @Override
    public void onClick(View v) {
        // Clearing first means a single-row delete acts on this friend alone, not on rows picked
        // earlier.
        dialog.activity.selectedIds.clear();
        dialog.activity.confirmDelete(selectedImei);
        // confirmDelete gets the name captured for the row, while selectedIds gets friend.imei.
        dialog.activity.selectedIds.add(friend.imei);
    }
}
