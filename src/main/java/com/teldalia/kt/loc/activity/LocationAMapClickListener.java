/*
 * Routes clicks on the location screen's action buttons by view id. Id 100 opens MonitorActivity,
 * 101 passes a phone number to ViewUtils.call or asks for one, 102 opens VoiceChatActivity and 103
 * opens AmendAMapActivity for a result. When tabIndex is 2 and trackerList is not empty, the
 * selected tracker supplies the imei, phone or position; otherwise the current wearer or
 * childLatLng does. Every path ends with toggleComposer except the two early returns after a
 * failed feature check.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.utils.ViewUtils;

class LocationAMapClickListener implements View.OnClickListener{
    final LocationAMapActivity activity;

    LocationAMapClickListener(LocationAMapActivity locationAMapActivity) {
        this.activity = locationAMapActivity;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case 100:
                // activity.intent is a shared field, so each case overwrites the Intent left by an
                // earlier click.
                activity.intent = new Intent(activity,
                        MonitorActivity.class);
                // Without a selected tracker, MonitorActivity is started with no imei or phone
                // extras.
                if (activity.tabIndex == 2
                        && activity.trackerList.size() > 0) {
                    activity.intent.putExtra(
                            "imei",
                            activity.trackerList.get(activity.selectedIndex).imei);
                    activity.intent.putExtra(
                            "phone",
                            activity.locationUtil.getMobileByImei(activity.trackerList
                                    .get(activity.selectedIndex).imei));
                }
                activity.startActivity(activity.intent);
                break;
            case 101:
                String phone;
                if (activity.tabIndex == 2
                        && activity.trackerList.size() > 0) {
                    phone = activity.locationUtil.getMobileByImei(activity.trackerList
                            .get(activity.selectedIndex).imei);
                    // editImei is set in both branches before any dialog may open, so it always
                    // names the device chosen here.
                    activity.editImei = activity.trackerList
                            .get(activity.selectedIndex).imei;
                } else {
                    activity.editImei = activity.wearer.imei;
                    phone = activity.wearer.mobile;
                }
                // With no stored number, nothing is dialed; an input dialog asks for one and
                // reports to the activity, which is registered as its listener.
                if (phone == null || phone.isEmpty()) {
                    activity.dialog = new MyDialog(activity)
                            .showInputDialog(activity
                                    .getString(R.string.tell_phone_hint));
                    activity.dialog.setOnMyDialogListener(activity);
                    activity.dialog.show();
                } else {
                    ViewUtils.call(activity, phone);
                }
                break;
            case 102:
            	// The feature check uses LoveSdk's current wearer even when a tracker from
            	// trackerList is selected.
            	if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(101)) {
                    Toast.makeText(activity,
                            activity.getString(R.string.string_func_not_support),
                            Toast.LENGTH_LONG).show();
                    // Returning here skips the final toggleComposer call, so the composer stays as
                    // it was.
                    return;
                }
            	activity.intent = new Intent(activity, VoiceChatActivity.class);
                if (activity.tabIndex == 2
                        && activity.trackerList.size() > 0) {
                    activity.intent.putExtra("imei",
                    		activity.trackerList.get(activity.selectedIndex).imei);
                }
                activity.startActivity(activity.intent);
                break;
            case 103:
                if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(103)) {
                    Toast.makeText(activity,
                            activity.getString(R.string.string_func_not_support),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                if (activity.tabIndex == 2
                        && activity.trackerList.size() > 0) {
                    activity.intent = new Intent(activity,
                            AmendAMapActivity.class);
                    activity.intent
                            .putExtra(
                                    "mLat",
                                    activity.trackerList
                                            .get(activity.selectedIndex).loc
                                            .getLat());
                    activity.intent.putExtra(
                            "mLng",
                            activity.trackerList.get(activity.selectedIndex).loc
                                    .getLon());
                    // Both branches also pass the map's current camera zoom along with the
                    // coordinates.
                    activity.intent.putExtra("zoom",
                            activity.map.getCameraPosition().zoom);
                    // Started with request code 0, so the result comes back to the activity's
                    // onActivityResult under that code.
                    activity.startActivityForResult(activity.intent, 0);
                } else {
                    activity.intent = new Intent(activity,
                            AmendAMapActivity.class);
                    activity.intent.putExtra("mLat",
                            activity.childLatLng.latitude);
                    activity.intent.putExtra("mLng",
                            activity.childLatLng.longitude);
                    activity.intent.putExtra("zoom",
                            activity.map.getCameraPosition().zoom);
                    activity.startActivityForResult(activity.intent, 0);
                }
                break;
        }
        // Reached by every id, including ids no case matches; only the two unsupported-feature
        // returns skip it.
        activity.toggleComposer();
    }
}
