/*
 * Opens CommonGMapActivity from PositionToEditActivity, passing a start point and a title in a
 * Bundle and waiting for a result under POSITIONTO_ADDRESS. The start point is the activity's
 * lat/lon except in one case. When marks exist, either coordinate is 0.0 and fromPosition is set,
 * the coordinates of the mark at markIndex are used instead. The Intent is kept in the activity's
 * mapIntent field.
 */
package com.teldalia.kt.loc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

class MapOpenClickListener implements View.OnClickListener {
    final PositionToEditActivity activity;

    MapOpenClickListener(PositionToEditActivity positionToEditActivity) {
        this.activity = positionToEditActivity;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle;
        Utils.getIntSharedPreferences(this.activity, "key_maptype", 0, SocketManager.loginMethod);
        this.activity.mapIntent = new Intent(this.activity, CommonGMapActivity.class);
        // With no saved marks, the activity's own coordinates are sent, even when they are 0.0.
        if (this.activity.markList == null || this.activity.markList.size() <= 0) {
            bundle = new Bundle();
            bundle.putDouble("latitude", this.activity.lat);
            bundle.putDouble("longitude", this.activity.lon);
            bundle.putString("title", this.activity.getString(R.string.position_list_title));
            this.activity.mapIntent.putExtras(bundle);
        } else if (this.activity.lat == 0.0d || this.activity.lon == 0.0d) {
            // Example: lat 0.0, lon 113.9, fromPosition true and markIndex 2 send markList[2]'s
            // coordinates. With fromPosition false, the 0.0 and 113.9 values are sent as they are.
            if (this.activity.fromPosition) {
                bundle = new Bundle();
                bundle.putDouble("latitude", this.activity.markList.get(this.activity.markIndex).lat);
                bundle.putDouble("longitude", this.activity.markList.get(this.activity.markIndex).lon);
                bundle.putString("title", this.activity.getString(R.string.position_list_title));
                this.activity.mapIntent.putExtras(bundle);
            } else {
                bundle = new Bundle();
                bundle.putDouble("latitude", this.activity.lat);
                bundle.putDouble("longitude", this.activity.lon);
                bundle.putString("title", this.activity.getString(R.string.position_list_title));
                this.activity.mapIntent.putExtras(bundle);
            }
        } else {
            bundle = new Bundle();
            bundle.putDouble("latitude", this.activity.lat);
            bundle.putDouble("longitude", this.activity.lon);
            bundle.putString("title", this.activity.getString(R.string.position_list_title));
            this.activity.mapIntent.putExtras(bundle);
        }
        this.activity.mapIntent.putExtra("ISPOSITION", true);
        // The chosen location comes back to the activity's onActivityResult with request code
        // POSITIONTO_ADDRESS.
        this.activity.startActivityForResult(this.activity.mapIntent, PositionToEditActivity.POSITIONTO_ADDRESS);
    }
}
