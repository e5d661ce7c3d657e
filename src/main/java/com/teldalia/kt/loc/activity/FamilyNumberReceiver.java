/*
 * Drives SettingCTTSActivity, a wearer's family-number list, from socket broadcasts. Query replies
 * load the numbers stored in LoveSdk.newFamilyNumbers for the wearer into the activity and its
 * adapter. A push, a successful friend update, a successful friend deletion and a matching friend
 * push each queue a new query through SocketManager.addCTTSQueryPkg, so the list is rebuilt from
 * the next query reply. A set reply closes the screen on success if it is on top; on failure it
 * restores the adapter from familyNums.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;

class FamilyNumberReceiver extends BroadcastReceiver {

    final SettingCTTSActivity activity;

    FamilyNumberReceiver(SettingCTTSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();
        // 查询
        if (action.equals("com.teldalia.kt.newfamilynumberquery")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            if (activity.familyNums != null) {
                activity.familyNums.clear();
            } else {
                activity.familyNums = new ArrayList<NewFamilyNumData>();
            }
            // familyNums becomes whatever the lookup returns for this imei; when that is null,
            // count and originalFamilyNums are left as they were.
            activity.familyNums = LoveSdk.getLoveSdk().newFamilyNumbers.get(activity.wearer.imei);


            if (activity.familyNums != null) {
                // count holds the full size including source-3 entries, while originalFamilyNums
                // receives only the others. For three numbers with one of source 3, count is 3 and
                // originalFamilyNums holds 2.
                activity.count = activity.familyNums.size();

                activity.originalFamilyNums.clear();

                for (NewFamilyNumData familyNumData : activity.familyNums) {
                    // 过滤掉 source 为 3 的号码
                    if (familyNumData.source != 3) {
                        activity.originalFamilyNums.add(familyNumData);
                    }
                }
            }
            // The adapter gets the full looked-up list, source-3 entries included.
            activity.adapter.setData(activity.familyNums);
        } else if (action.equals("com.teldalia.kt.newfamilynumberpush")) {
            // 收到推送重新取一次
            SocketManager.addCTTSQueryPkg(activity.wearer.imei);
        }
        // 修改
        else if (action.equals("com.teldalia.kt.newfamilynumberset")) {
            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // Success closes the screen only when it is the top activity. A reply while
                // another screen is in front just dismisses the dialog.
                if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                    activity.finish();
                    Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                }
            } else if (Utils.isNotOnLine(status)) {
                String notonleTips = activity.getString(R.string.not_online);
                String nameStr = activity.wearer.getWearerName();
                String aleatTips = String.format(notonleTips, nameStr);

                Toast.makeText(activity, aleatTips, Toast.LENGTH_SHORT).show();
                if (activity.adapter != null) {
                    // Restoring from familyNums drops rows removed in the adapter, because
                    // FamilyNumberRemoveClickListener hands the adapter a new list and never
                    // changes familyNums.
                    activity.adapter.setData(activity.familyNums);
                }
            } else {
                String msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                if (activity.adapter != null) {
                    activity.adapter.setData(activity.familyNums);
                }
            }
        } else if (action.equals("com.teldalia.kt.trackerblufriendsupdate")) {

            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // A successful rename is not patched into the row. The list is queried again, and
                // the new name appears when that reply arrives.
                SocketManager.addCTTSQueryPkg(activity.wearer.imei);
            } else {
                String msg = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }

        } else if (action.equals("com.teldalia.kt.trackerblufriendsdel")) {
            // deletedFriendIds, filled by FamilyNumberRemoveClickListener for source-3 rows, is
            // cleared on every delete reply, success or not.
            activity.deletedFriendIds.clear();
            String status = intent.getStringExtra("status");

            if (!activity.isFinishing() && activity.progressDialog != null && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }

            if ("0".equals(status)) {
                SocketManager.addCTTSQueryPkg(activity.wearer.imei);
            } else {
                String msg = intent.getStringExtra("msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
                // A failed delete puts the rows back from familyNums even though the pending ids
                // were already cleared above.
                if (activity.adapter != null) {
                    activity.adapter.setData(activity.familyNums);
                }
            }

        } else if (action.equals("com.teldalia.kt.trackerblufriendspush")) {
            String imei = intent.getStringExtra("imei");
            // A push is acted on only when its imei matches the wearer shown here, so pushes for
            // other wearers trigger no query.
            if (activity.wearer != null && activity.wearer.imei != null && imei.equals(activity.wearer.imei)) {
                SocketManager.addCTTSQueryPkg(activity.wearer.imei);
            }
        }
    }
}
