/*
 * Handles charge and data-flow query replies for QueryChargeActivity. A trackertariffquery reply
 * closes the progress dialog; on status "0" it puts the matching view into its querying text and
 * leaves the buttons as they are. A trackertariffpush closes the dialog, resets the query buttons
 * and shows the cached tariff. Not-online and other failures reset the buttons and show a toast.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.R;
import com.teldalia.kt.utils.Utils;

class TariffReceiver extends BroadcastReceiver {
    final QueryChargeActivity activity;

    TariffReceiver(QueryChargeActivity queryChargeActivity) {
        this.activity = queryChargeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.trackertariffquery")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // queryType "0" updates chargeView and "1" updates flowView; any other number
                // changes neither, and a non-numeric value throws NumberFormatException.
                switch (Integer.parseInt(this.activity.queryType)) {
                    case 0:
                        this.activity.chargeView.setText(this.activity.getString(R.string.setting_querying_charge));
                        return;
                    case 1:
                        this.activity.flowView.setText(this.activity.getString(R.string.setting_querying_flow));
                        return;
                    default:
                        return;
                }
            } else if (Utils.isNotOnLine(status)) {
                // The not_online resource is a format string filled in with the wearer's name.
                Toast.makeText(this.activity, String.format(this.activity.getString(R.string.not_online), new Object[]{this.activity.wearer.getWearerName()}), Toast.LENGTH_SHORT).show();
                this.activity.resetQueryButtons();
                return;
            } else {
                action = intent.getStringExtra("msg");
                // msg is toasted unless it is empty or the literal text "null".
                if (action != null && !action.equals("") && !action.equals("null")) {
                    Toast.makeText(this.activity, action, Toast.LENGTH_SHORT).show();
                }
                this.activity.resetQueryButtons();
                return;
            }
        }
        // Reached only for actions other than trackertariffquery, because every branch of the
        // query case returns.
        if (action.equals("com.teldalia.kt.trackertariffpush")) {
            if (!(this.activity.isFinishing() || this.activity.progressDialog == null || !this.activity.progressDialog.isShowing())) {
                this.activity.progressDialog.dismiss();
            }
            this.activity.resetQueryButtons();
            this.activity.showCachedTariff();
        }
    }
}
