/*
 * Keeps the second family-number settings screen in step with the SDK. Query and push replies both
 * reload the wearer's numbers from the SDK's newFamilyNumbers map, copy them into originalList
 * with their count, and pass the list to the adapter. A set reply closes the screen on success or
 * shows an offline or server message. Only the query and set replies dismiss the progress dialog.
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
import com.teldalia.kt.utils.Utils;

import java.util.ArrayList;

/**
 * Writes the activity's familyList, originalList, originalSize and adapter data.
 */
class NewFamilyNumSetting2Receiver extends BroadcastReceiver {
    final NewFamilyNumSetting2Activity activity;

    NewFamilyNumSetting2Receiver(NewFamilyNumSetting2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.newfamilynumberquery")) {
            // Dismisses only when the activity is not finishing and the dialog exists and is
            // showing.
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            // The cleared or newly made list is replaced on the next line by the SDK lookup, so
            // the result depends only on that lookup.
            if (this.activity.familyList != null) {
                this.activity.familyList.clear();
            } else {
                this.activity.familyList = new ArrayList();
            }
            // The lookup is keyed by the wearer's IMEI and can return null, in which case the
            // snapshot is skipped and the adapter receives null.
            this.activity.familyList = LoveSdk.getLoveSdk().newFamilyNumbers.get(this.activity.wearer.imei);
            if (this.activity.familyList != null) {
                // originalSize and originalList keep the loaded state, giving the screen a copy of
                // the entries that later edits to familyList do not touch.
                this.activity.originalSize = this.activity.familyList.size();
                this.activity.originalList.clear();
                for (NewFamilyNumData data : this.activity.familyList) {
                    this.activity.originalList.add(data);
                }
            }
            this.activity.adapter.setNewFamilyList(this.activity.familyList);
        } else if (action.equals("com.teldalia.kt.newfamilynumberpush")) {
            String msg = intent.getStringExtra("msg");
            if (this.activity.familyList != null) {
                this.activity.familyList.clear();
            } else {
                this.activity.familyList = new ArrayList();
            }
            this.activity.familyList = LoveSdk.getLoveSdk().newFamilyNumbers.get(this.activity.wearer.imei);
            if (this.activity.familyList != null) {
                this.activity.originalSize = this.activity.familyList.size();
                this.activity.originalList.clear();
                for (NewFamilyNumData data : this.activity.familyList) {
                    this.activity.originalList.add(data);
                }
            }
            this.activity.adapter.setNewFamilyList(this.activity.familyList);
        } else if (action.equals("com.teldalia.kt.newfamilynumberset")) {
            String status;
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            // On success the screen finishes first and then shows the server text, or the generic
            // success string if msg is empty.
            if ("0".equals(status)) {
                this.activity.finish();
                if (TextUtils.isEmpty(msg)) {
                    msg = this.activity.getString(R.string.setting_success);
                }
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            } else if (Utils.isNotOnLine(status)) {
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), this.activity.wearer.getWearerName()), Toast.LENGTH_SHORT).show();
            } else if (!TextUtils.isEmpty(msg)) {
                Toast.makeText(this.activity, msg, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
