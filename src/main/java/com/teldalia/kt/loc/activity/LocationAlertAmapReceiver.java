/*
 * Reacts to three location-mark broadcasts for LocationAlertAmapActivity: a query result, an
 * update result and a set result. Each branch first dismisses the activity's progress dialog if it
 * is still showing, then acts only when the status extra is "0". A successful query reloads
 * locMarks from the SDK's tracker data and, in go-home mode, moves the map to the first mark. A
 * successful update or set shows a toast, queues a new mark query and closes the activity. After
 * that, any non-empty msg extra is toasted, whatever the action was.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.longsocket.SocketManager;

import java.util.ArrayList;

/**
 * 位置标记广播接收器
 */
class LocationAlertAmapReceiver extends BroadcastReceiver {
    final LocationAlertAmapActivity activity;

    LocationAlertAmapReceiver(LocationAlertAmapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.locmarkquery")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if ("0".equals(intent.getStringExtra("status"))) {
                activity.locMarks = new ArrayList<LocationMark>();
                activity.locMarks.clear();
                // locMarks ends up holding whatever getGoHomeDatas returns for the activity's
                // markType. The null and size check below guards every use of it.
                activity.locMarks = LoveSdk.getLoveSdk().trackerData.getGoHomeDatas(activity.markType);
            }
            // Only in go-home mode with at least one mark: the first mark's lat and lon become the
            // activity's position, its address is looked up, and the map moves there.
            if (activity.isGoHome && activity.locMarks != null && activity.locMarks.size() > 0) {
                activity.lat = activity.locMarks.get(0).lat;
                activity.lon = activity.locMarks.get(0).lon;
                activity.searchAddress();
                activity.moveToLocation(activity.lat, activity.lon);
            }
        } else if (action.equals("com.teldalia.kt.locmarkupdate")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if ("0".equals(intent.getStringExtra("status"))) {
                Toast.makeText(activity, activity.getString(R.string.setting_update_success), Toast.LENGTH_SHORT).show();
                // Queues a new mark query for the same wearer IMEI and markType, so the stored
                // marks follow the change before the screen closes.
                SocketManager.addLocMarkQueryPkg(activity.wearer.imei, activity.markType, true);
                activity.closeActivity();
            }
        } else if (action.equals("com.teldalia.kt.locmarkset")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            if ("0".equals(intent.getStringExtra("status"))) {
                Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                SocketManager.addLocMarkQueryPkg(activity.wearer.imei, activity.markType, true);
                activity.closeActivity();
            }
        }
        // Runs after every branch, including unmatched actions, so a server message is shown even
        // when status is not "0".
        String message = intent.getStringExtra("msg");
        if (message != null && !message.isEmpty()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

}
