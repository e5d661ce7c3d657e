/*
 * Handles the wearer-delete reply and tracker pushes for ChildMessageActivity. On a "0" status it
 * removes the local data for the wearer at activity.position: alert logs, in-memory alerts,
 * location alert info, stored voice rows and any active BLE scan. It then drops that wearer from
 * the list, picks a new current wearer and finishes or returns a result. Other statuses toast the
 * server's msg.
 */
package com.teldalia.kt.loc.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.db.LoveAroundDataBase;
import com.teldalia.kt.utils.LocAleartUtil;
import com.teldalia.kt.utils.LocationAlertUtil;

class WearerDelReceiver extends BroadcastReceiver {
    final ChildMessageActivity activity;

    WearerDelReceiver(ChildMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.wearerdel")) {
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            String status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                // Each cleanup call reads wearers.get(position), so all of them must run before
                // the remove below shifts the list and changes what that index points to.
                LocAleartUtil.clearLogType(activity, activity.wearers.get(activity.position).imei);
                LoveSdk.getLoveSdk().clearAllAlerts(activity.wearers.get(activity.position).imei);
                LocationAlertUtil.clearLogTypeInfo(activity.getApplicationContext(), activity.wearers.get(activity.position).imei);
                LoveAroundDataBase.getInstance(activity.getApplicationContext()).deleteRowsByColumn("v_imei", activity.wearers.get(activity.position).imei, "lovearound_voice", null);
                //如果该手表开启了ble扫描功能，将其关闭
                if (LoveSdk.getLoveSdk().isBleEnabled(activity.wearers.get(activity.position).imei)) {
                    // BLE scanning is switched off only when it is on for this imei. Wearers
                    // without BLE are left alone.
                    LoveSdk.getLoveSdk().setBleScan(activity.getApplicationContext(), activity.wearers.get(activity.position).imei, false);
                }
                // Set on the shared LoveSdk instance, so the flag is visible beyond this screen.
                LoveSdk.getLoveSdk().locationPending = true;
                activity.wearers.remove(activity.position);
                //判断还有数据的时候，将设置当前儿童的值，否则当前childer设为null
                if (activity.wearers.size() > 0) {
                    // The first remaining wearer becomes current whichever one was deleted. For
                    // example, deleting index 1 of three wearers leaves two, and the one at index
                    // 0 becomes current. When none remain, currentWearer is null.
                    LoveSdk.getLoveSdk().currentWearer = activity.wearers.get(0);
                } else {
                    LoveSdk.getLoveSdk().currentWearer = null;
                }
                Toast.makeText(activity, activity.getString(R.string.deleted_childsuccess), Toast.LENGTH_SHORT).show();
                activity.finishOrReturnResult();
            } else {
                String message = intent.getStringExtra("msg");
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        } else if (action.equals("com.teldalia.kt.trackerldpush")) {
            // A tracker push only redraws the power and signal display.
            activity.refreshPowerAndSignal();
        }
    }
}
