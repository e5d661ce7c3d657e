/*
 * Dispatches clicks on the map screen's action buttons, by view id, to other screens or to a phone
 * call. In tab 2 with trackers loaded, each action targets the tracker at selectedIndex in
 * trackerList. Otherwise it falls back to the current wearer or passes no IMEI. Every path that
 * does not return early ends with toggleButtons. The activity's pendingIntent, editImei and
 * myDialog fields are written here.
 */
package com.teldalia.kt.loc.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.res.MyDialog;
import com.teldalia.kt.res.utils.ViewUtils;

class LocationGMapClickListener implements View.OnClickListener {
    final LocationGMapActivity activity;

    LocationGMapClickListener(LocationGMapActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ShowToast")
    @Override
    public void onClick(View v) {
        // Only ids 100, 101, 102 and 103 start an action. Any other id falls to default and just
        // toggles the buttons.
        switch (v.getId()) {
            // Opens MonitorActivity. The imei and phone extras are added only in tab 2 with at
            // least one tracker; otherwise the intent carries no extras.
            case 100: {
                activity.pendingIntent = new Intent(activity, MonitorActivity.class);
                if (activity.tabIndex == 2) {
                    if (activity.trackerList.size() > 0) {
                        activity.pendingIntent.putExtra("imei", ((TrackerLeastData) activity.trackerList.get(activity.selectedIndex)).imei);
                        activity.pendingIntent.putExtra("phone", activity.amapUtil.getMobileByImei(((TrackerLeastData) activity.trackerList.get(activity.selectedIndex)).imei));
                    }
                }
                activity.startActivity(activity.pendingIntent);
                break;
            }
            // Picks the number to call. In tab 2 with trackers, it is the selected tracker's
            // mobile, found through amapUtil. In other tabs, or with an empty list, it is the
            // current wearer's mobile. editImei records which device the number belongs to.
            case 101: {
                String num = "";
                if (activity.tabIndex == 2) {
                    if (activity.trackerList.size() > 0) {
                        num = activity.amapUtil.getMobileByImei(((TrackerLeastData) activity.trackerList.get(activity.selectedIndex)).imei);
                        activity.editImei = ((TrackerLeastData) activity.trackerList.get(activity.selectedIndex)).imei;
                    } else {
                        activity.editImei = activity.currentWearer.imei;
                        num = activity.currentWearer.mobile;
                    }
                } else {
                    activity.editImei = activity.currentWearer.imei;
                    num = activity.currentWearer.mobile;
                }

                // With no number known, an input dialog asks for one. The activity itself receives
                // the dialog result, and editImei, set above, identifies the device.
                if (num == null || num.isEmpty()) {
                    activity.myDialog = new MyDialog(activity).showInputDialog(activity.getString(R.string.tell_phone_hint));
                    activity.myDialog.setOnMyDialogListener(activity);
                    activity.myDialog.show();
                } else {
                    ViewUtils.call(activity, num);
                }
                break;
            }
            // Opens VoiceChatActivity only if the SDK's current wearer passes isFunSupport(101).
            // Otherwise a long toast is shown, and the return skips toggleButtons.
            case 102: {
                if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(101)) {
                    Toast.makeText(activity, activity.getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
                    return;
                }

                activity.pendingIntent = new Intent(activity, VoiceChatActivity.class);
                if (activity.tabIndex == 2) {
                    if (activity.trackerList.size() > 0) {
                        activity.pendingIntent.putExtra("imei", ((TrackerLeastData) activity.trackerList.get(activity.selectedIndex)).imei);
                    }
                }
                activity.startActivity(activity.pendingIntent);
                break;
            }
            // Requires isFunSupport(103). It then opens CommonGMapActivity for a result with
            // request code 0, passing a position, isAmendWiFi true and the current Google map
            // zoom.
            case 103: {
                if (!LoveSdk.getLoveSdk().getCurrentWearer().isFunSupport(103)) {
                    Toast.makeText(activity, activity.getString(R.string.string_func_not_support), Toast.LENGTH_LONG).show();
                    return;
                }

                // Tab 2 with trackers uses the selected tracker's stored loc. Every other case
                // uses childLatLng below, and the break here keeps that fallback from also
                // running.
                if (activity.tabIndex == 2 && activity.trackerList.size() > 0) {
                    activity.pendingIntent = new Intent(activity, CommonGMapActivity.class);
                    activity.pendingIntent.putExtra("mLat", ((TrackerLeastData) activity.trackerList.get(activity.selectedIndex)).loc.getLat());
                    activity.pendingIntent.putExtra("mLng", ((TrackerLeastData) activity.trackerList.get(activity.selectedIndex)).loc.getLon());
                    activity.pendingIntent.putExtra("isAmendWiFi", true);
                    activity.pendingIntent.putExtra("zoom", activity.googleMap.getCameraPosition().zoom);
                    activity.startActivityForResult(activity.pendingIntent, 0);
                    break;
                }
                activity.pendingIntent = new Intent(activity, CommonGMapActivity.class);
                activity.pendingIntent.putExtra("mLat", activity.childLatLng.latitude);
                activity.pendingIntent.putExtra("mLng", activity.childLatLng.longitude);
                activity.pendingIntent.putExtra("isAmendWiFi", true);
                activity.pendingIntent.putExtra("zoom", activity.googleMap.getCameraPosition().zoom);
                activity.startActivityForResult(activity.pendingIntent, 0);
                break;
            }
            default:
                break;
        }
        // Reached after cases 100 and 101, after the non-returning paths of 102 and 103, and for
        // unknown ids.
        activity.toggleButtons();
    }

}
