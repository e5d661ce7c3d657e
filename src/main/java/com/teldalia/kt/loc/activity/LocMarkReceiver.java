/*
 * Routes location-mark, Wi-Fi location and address broadcasts to CommonGMapActivity. A query reply
 * reloads the mark list from LoveSdk tracker data and centres the map on the first mark. Update
 * and set replies queue a fresh mark query and close the screen. A Wi-Fi location set reply
 * returns the address text, camera target and zoom to the caller. A mobile-address broadcast fills
 * the address field. After every action, a non-empty msg extra is shown as a short toast.
 */
package com.teldalia.kt.loc.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.LocationMobileGMapUtil;

import java.util.ArrayList;

class LocMarkReceiver extends BroadcastReceiver {
    final CommonGMapActivity activity;

    LocMarkReceiver(CommonGMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String status = "";
        String msg = "";
        String action = intent.getAction();
        if (action.equals("com.teldalia.kt.locmarkquery")) {
            // The isFinishing check keeps the dialog from being touched while the activity is
            // being torn down.
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                activity.locMarks = new ArrayList<LocationMark>();
                activity.locMarks.clear();
                // The list is replaced with the tracker data's marks for defaultMarkType, so the
                // mark type chosen on this screen decides what is shown.
                activity.locMarks = LoveSdk.getLoveSdk().trackerData.getGoHomeDatas(activity.defaultMarkType);
            }
            // Checked for every status. After a failed query the map still centres on the first
            // mark of whatever list the activity already holds.
            if (activity.locMarks != null && activity.locMarks.size() > 0) {
                activity.moveMapTo(activity.locMarks.get(0).lat, activity.locMarks.get(0).lon);
            }
        } else if (action.equals("com.teldalia.kt.locmarkupdate")) {
            status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                Toast.makeText(activity, activity.getString(R.string.setting_update_success), Toast.LENGTH_SHORT).show();
                // Before closing, a new mark query for this wearer and mark type is queued, so the
                // shared tracker data is refreshed after the change.
                SocketManager.addLocMarkQueryPkg(activity.wearer.imei, activity.defaultMarkType, true);
                activity.closeActivity();
            }
        } else if (action.equals("com.teldalia.kt.locmarkset")) {
            status = intent.getStringExtra("status");
            if ("0".equals(status)) {
                Toast.makeText(activity, activity.getString(R.string.setting_success), Toast.LENGTH_SHORT).show();
                // Same follow-up as an update: re-query the marks for this wearer and type, then
                // close.
                SocketManager.addLocMarkQueryPkg(activity.wearer.imei, activity.defaultMarkType, true);
                activity.closeActivity();
            }
        } else if (action.equals("com.teldalia.kt.wifilocationset")) {
            // The dialog is dismissed before the status is read, so it closes on success and on
            // failure.
            if (!activity.isFinishing() && null != activity.progressDialog && activity.progressDialog.isShowing())
                activity.progressDialog.dismiss();
            String status1 = intent.getStringExtra("status");
            if ("0".equals(status1)) {
                Toast.makeText(activity, activity.getString(R.string.amend_loc_success), Toast.LENGTH_LONG).show();
                //把各项数据传回调用页面
                Intent i = new Intent();
                // Lat, lon and zoom come from the map camera's current target, the point under the
                // map centre, not from a geocoded address. The address is the trimmed text of the
                // edit field.
                i.putExtra("address", activity.addressEdit.getText().toString().trim());
                i.putExtra("lat", activity.googleMap.getCameraPosition().target.latitude);
                i.putExtra("lon", activity.googleMap.getCameraPosition().target.longitude);
                i.putExtra("moveZoom", activity.googleMap.getCameraPosition().zoom);
                activity.setResult(Activity.RESULT_OK, i);
                activity.closeActivity();
            } else {
                msg = intent.getStringExtra("msg");
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
            }
        } else if (action.equals("com.teldalia.kt.mobileaddress")) {
            // Only a status equal to "CommonGMapActivity" marks an address result for this screen.
            // Results tagged for other screens are skipped.
            if (intent.getStringExtra("status").equals("CommonGMapActivity")) {
                activity.address = LocationMobileGMapUtil.getAddress();
                activity.addressEdit.setText(LocationMobileGMapUtil.getAddress());
            }
        }
        // Runs after every branch, whatever the action or status, so any non-empty msg extra ends
        // up as a short toast.
        msg = intent.getStringExtra("msg");
        if (null != msg && !"".equals(msg)) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
