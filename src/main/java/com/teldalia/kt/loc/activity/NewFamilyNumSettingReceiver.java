/*
 * Keeps the first family-number settings screen in step with the SDK. Query and push replies both
 * load the wearer's numbers from the SDK's newFamilyNumbers map into newNumbers, copy them into
 * originalNumbers with their count, and hand them to the adapter. A set reply finishes the screen
 * with a success message, or shows an offline or server message. The progress dialog is dismissed
 * on query and set replies only.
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

class NewFamilyNumSettingReceiver extends BroadcastReceiver {
    /**
     * Writes the activity's newNumbers, originalNumbers, originalCount and adapter data.
     */
    final NewFamilyNumSettingActivity activity;

    NewFamilyNumSettingReceiver(NewFamilyNumSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.newfamilynumberquery")) {
            // Dismisses only when the activity is still alive and the dialog is showing.
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            // Whatever list is cleared or created here is overwritten on the next line by the SDK
            // lookup.
            if (this.activity.newNumbers != null) {
                this.activity.newNumbers.clear();
            } else {
                this.activity.newNumbers = new ArrayList();
            }
            // The lookup is keyed by the wearer's IMEI and may return null; the snapshot is then
            // skipped and the adapter receives null.
            this.activity.newNumbers = LoveSdk.getLoveSdk().newFamilyNumbers.get(this.activity.wearer.imei);
            if (this.activity.newNumbers != null) {
                // originalCount and originalNumbers keep the state as loaded, copied element by
                // element into a separate list.
                this.activity.originalCount = this.activity.newNumbers.size();
                this.activity.originalNumbers.clear();
                for (NewFamilyNumData data : this.activity.newNumbers) {
                    this.activity.originalNumbers.add(data);
                }
            }
            this.activity.adapter.setData(this.activity.newNumbers);
        } else if (action.equals("com.teldalia.kt.newfamilynumberpush")) {
            String msg = intent.getStringExtra("msg");
            if (this.activity.newNumbers != null) {
                this.activity.newNumbers.clear();
            } else {
                this.activity.newNumbers = new ArrayList();
            }
            this.activity.newNumbers = LoveSdk.getLoveSdk().newFamilyNumbers.get(this.activity.wearer.imei);
            if (this.activity.newNumbers != null) {
                this.activity.originalCount = this.activity.newNumbers.size();
                this.activity.originalNumbers.clear();
                for (NewFamilyNumData data : this.activity.newNumbers) {
                    this.activity.originalNumbers.add(data);
                }
            }
            this.activity.adapter.setData(this.activity.newNumbers);
        } else if (action.equals("com.teldalia.kt.newfamilynumberset")) {
            String status;
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            status = intent.getStringExtra("status");
            String msg = intent.getStringExtra("msg");
            // Success closes the screen, then shows msg or, when it is empty, the generic success
            // text.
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
