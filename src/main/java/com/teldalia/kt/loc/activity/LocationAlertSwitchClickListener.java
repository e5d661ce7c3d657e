/*
 * Toggles the location alert switch on LocationAlertInfoActivity. With no locationAlert loaded, it
 * only shows a hint toast. Otherwise it reads the switch value the SDK stores for the wearer. A
 * value of 1 turns the switch off and pushes the update. A value of 0 turns it on directly when
 * locSwh is set, or else shows a hint dialog whose confirm handler turns it on.
 */
package com.teldalia.kt.loc.activity;

import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;

class LocationAlertSwitchClickListener implements View.OnClickListener {
    final LocationAlertInfoActivity activity;

    LocationAlertSwitchClickListener(LocationAlertInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.locationAlert != null) {
            // Any stored value other than 0 or 1 makes the click do nothing.
            if (LoveSdk.getLoveSdk().getLocationAlertSwitch(activity.wearer.imei) == 1) {
                activity.onOffView.setImageResource(R.drawable.kaiguan_guan);
                activity.pushAlertUpdate(false);
            } else if (LoveSdk.getLoveSdk().getLocationAlertSwitch(activity.wearer.imei) == 0) {
                // locSwh is read for the SDK's currentWearer IMEI, while the switch value above
                // uses activity.wearer.
                if (!LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(LoveSdk.getLoveSdk().currentWearer.imei, "locSwh")) {
                    MyDialog hintDialog = new MyDialog(activity).showMessageDialog(
                            activity.getString(R.string.dialog_title),
                            activity.getString(R.string.localert_setonhint));
                    hintDialog.setOnMyDialogListener(new LocationAlertInfoDialogListener(LocationAlertSwitchClickListener.this, hintDialog));
                    hintDialog.show();
                } else {
                    activity.onOffView.setImageResource(R.drawable.kaiguan_kai);
                    activity.pushAlertUpdate(true);
                }
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.localert_sethint),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
