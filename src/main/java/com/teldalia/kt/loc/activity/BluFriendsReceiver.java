/*
 * Reacts to four broadcast actions about the wearer's blu friends: query results, name updates,
 * deletions and pushed changes. A query reply closes the waiting dialog, reloads activity.friends
 * from LoveSdk on status "0" and redraws the list. Update and delete successes queue a fresh
 * query, so the list is refreshed by that later query broadcast. Their failures close the dialog
 * and redraw at once. For offline statuses the toast names the friend whose imei contains the
 * first 15 characters of the message, or else the wearer. The activity's wearer, friends and
 * progressDialog fields are shared with the activity and its listeners.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.TrackerBluFriendsData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;

class BluFriendsReceiver extends BroadcastReceiver {
    final BluFriendsActivity activity;

    BluFriendsReceiver(BluFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.trackerblufriendsquery")) {
            // The waiting dialog is closed on every query reply, whatever its status, and only
            // while the activity is not finishing.
            if (!activity.isFinishing() && activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                activity.friends = new ArrayList<TrackerBluFriendsData>();
                activity.friends.clear();
                // Status "0" means success, and the list shown becomes LoveSdk's stored friends
                // for this wearer's imei.
                activity.friends = LoveSdk.getLoveSdk().getBluFriends(activity.wearer.imei);
            } else if (Utils.isNotOnLine(status)) {
                String msg = String
                        .format(activity.getString(R.string.not_online),
                                activity.wearer != null ? activity.wearer.getWearerName() : "");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                String msg = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
            // The list is redrawn on every query reply, so after a failure it still shows the last
            // known friends.
            activity.updateList();
        } else if (action.equals("com.teldalia.kt.trackerblufriendsupdate")) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            // A success does not redraw here: the queued query's broadcast later closes the
            // waiting dialog and calls updateList.
            if ("0".equals(status)) {
                // 成功则刷新列表
                SocketManager.addGetTrackerBluFriendsPkg(activity.wearer.imei);
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            } else { // 错误则刷新列表
                // A failure brings no follow-up query, so the dialog is closed and the list
                // redrawn here.
                if (!activity.isFinishing() && activity.progressDialog != null
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.updateList();
            }

            // The offline check runs after the success/failure branch, so an offline status both
            // redraws the list and shows the offline toast.
            if (Utils.isNotOnLine(status)) {
                // 查询失败
                String name = null;
                if (msg != null && msg.length() >= 15) {
                    // The first 15 characters of msg are taken as the device id; a msg shorter
                    // than 15 is not looked up.
                    String updateId = msg.substring(0, 15);
                    // All friends are scanned and the last imei containing the id wins; with no
                    // match, name stays null and the wearer's name is used.
                    for (TrackerBluFriendsData data : activity.friends) {
                        // 查找数据拿到name
                        if (data.imei.indexOf(updateId) != -1) {
                            name = data.name;
                        }
                    }
                }
                // msg is replaced by the formatted offline text, so the server's own message is
                // not shown in this case.
                msg = String.format(activity.getString(R.string.not_online),
                        TextUtils.isEmpty(name) ? activity.wearer.getWearerName() : name);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.trackerblufriendsdel")) {
            String status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            // Besides queuing a fresh query, a successful delete takes the activity out of edit
            // mode.
            if ("0".equals(status)) {
                // 成功则刷新列表
                SocketManager.addGetTrackerBluFriendsPkg(activity.wearer.imei);
                activity.exitEditMode();
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            } else { // 错误则刷新列表
                if (!activity.isFinishing() && activity.progressDialog != null
                        && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                }
                activity.updateList();
            }

            if (Utils.isNotOnLine(status)) {
                // 查询失败
                String name = null;
                // Same lookup as for updates: a msg of "123456789012345 del" gives deleteId
                // "123456789012345", which is searched for in each friend's imei.
                if (msg != null && msg.length() >= 15) {
                    String deleteId = msg.substring(0, 15);
                    for (TrackerBluFriendsData data : activity.friends) {
                        // 查找数据拿到name
                        if (data.imei.indexOf(deleteId) != -1) {
                            name = data.name;
                        }
                    }
                }
                msg = String.format(activity.getString(R.string.not_online),
                        TextUtils.isEmpty(name) ? activity.wearer.getWearerName() : name);
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        } else if (action.equals("com.teldalia.kt.trackerblufriendspush")) {
            // 更新列表
            String imei = intent.getStringExtra("imei");
            // A push for another device is ignored; only the current wearer's imei triggers a new
            // query.
            if (activity.wearer != null && activity.wearer.imei != null
                    && imei.equals(activity.wearer.imei)) {
                SocketManager.addGetTrackerBluFriendsPkg(activity.wearer.imei);
                String msg = intent.getStringExtra("msg");
                if (msg != null && msg != "") {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
