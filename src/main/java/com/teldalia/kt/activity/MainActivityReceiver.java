/*
 * Dispatches the broadcasts the main activity listens for, one action per branch, and turns each
 * into UI: SDK dialogs, toasts, a jump to the login screen, or an adapter refresh through
 * adapterChangeListener. Most dialog branches first check that MainActivity is the top activity,
 * so alerts raised while another screen is in front are dropped. The hit and watch notices also
 * need the activity's hasWindowFocus flag. When the Bluetooth adapter reaches the off state, every
 * BLE wearer is marked disconnected and the scan service stops. A null intent or action is
 * ignored.
 */
package com.teldalia.kt.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.res.R;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;

class MainActivityReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainActivityReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both guards return early; the null-action check matters because later branches call
        // action.equals directly.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if ("com.teldalia.kt.connect".equals(action)) {
            String status = intent.getStringExtra("status");
            "0".equals(status);
        } else if ("com.teldalia.kt.wearerquery".equals(action)) {
            if ("0".equals(intent.getStringExtra("status"))) {
                // Wearers are re-initialised only on status 0; failed queries do nothing here.
                this.activity.initWearer();
            }
        } else if ("com.teldalia.kt.kot".equals(action)) {
            String imei = intent.getStringExtra("msg");
            // The kicked dialog takes the msg extra as the IMEI and checks the top activity
            // against a literal class name, while later branches use getClass().getName().
            if (ActivityTaskUtil.isTopActivity(this.activity, "com.teldalia.kt.activity.MainActivity")) {
                LoveSdk.getLoveSdk().showKickedDialog(this.activity, imei);
            }
        } else if ("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING".equals(action)) {
            String bleName = intent.getStringExtra("deviceName");
            if (ActivityTaskUtil.isTopActivity(this.activity, "com.teldalia.kt.activity.MainActivity")) {
                LoveSdk.getLoveSdk().showBleConnected(this.activity, bleName);
            }
            // The adapter is refreshed whether or not the dialog was shown, so the list picks up
            // the new connection state even when another screen is on top.
            if (this.activity.adapterChangeListener != null) {
                this.activity.adapterChangeListener.onAdapterChanged();
            }
        } else if ("com.teldalia.kt.ACTION_BLE_CANNOT_FIND_WATCH".equals(action)) {
            String imeimac = intent.getStringExtra("deviceName");
            Log.i("BLES", "MainActivityonReceive ACTION_BLE_CANNOT_FIND_WATCH == " + imeimac);
            // Without a device name there is nothing to report, so the branch returns before any
            // dialog is shown.
            if (imeimac == null) {
                return;
            }
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showBleNotFound(this.activity, imeimac);
            }
        } else if ("com.teldalia.kt.ACTION_BLE_CONNECTED".equals(action)) {
            String bleName2 = intent.getStringExtra("deviceName");
            // Unlike the find-and-connect branch, this one shows the connected dialog without
            // checking the top activity.
            LoveSdk.getLoveSdk().showBleConnected(this.activity, bleName2);
            if (this.activity.adapterChangeListener != null) {
                this.activity.adapterChangeListener.onAdapterChanged();
            }
        } else if ("com.teldalia.kt.ACTION_BLE_DISCONNECTED".equals(action)) {
            String deviceName = intent.getStringExtra("deviceName");
            Log.i("BLES", "MainActivityonReceive ACTION_BLE_DISCONNECTED == " + deviceName);
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showBleDisconnectedDialog(this.activity, deviceName);
            }
            if (this.activity.adapterChangeListener != null) {
                this.activity.adapterChangeListener.onAdapterChanged();
            }
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // The branch reads the adapter's current state rather than the intent extras; turning
            // on needs no action here, and intermediate states such as turning off pass both
            // checks without any effect.
            if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_ON) {
                return;
            }
            if (BluetoothAdapter.getDefaultAdapter().getState() == BluetoothAdapter.STATE_OFF) {
                if (LoveSdk.getLoveSdk().getWearers() != null) {
                    // Each non-null wearer that the SDK reports as BLE is marked disconnected.
                    for (Wearer iter : LoveSdk.getLoveSdk().getWearers()) {
                        if (iter != null) {
                            boolean isBle = LoveSdk.getLoveSdk().isBleWearer(iter.imei);
                            if (isBle) {
                                LoveSdk.getLoveSdk().setBleConnectState(this.activity.getApplicationContext(), iter.imei, false);
                            }
                        }
                    }
                }
                // The scan service is stopped and the adapter refreshed even when the wearer list
                // is null.
                ServiceUtils.stopScanService(this.activity.getApplicationContext());
                if (this.activity.adapterChangeListener != null) {
                    this.activity.adapterChangeListener.onAdapterChanged();
                }
            }
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
            String reason = intent.getStringExtra("reason");
            // The system sends this action with reason homekey when Home is pressed; the app is
            // then told that BLE work is running in the background.
            if (reason != null && reason.equals("homekey")) {
                SendBroadcasts.sendBleRunBackground(this.activity.getApplicationContext(), true);
            }
        } else if ("com.teldalia.kt.positionnotify".equals(action)) {
            Log.i("MainActivity", "MainActivityonReceive ACTION_NOTIFY_POSITION");
            String wearerName = intent.getStringExtra("msg");
            // The imei extra is read as the place and msg as the wearer name; the text is the
            // wearer name followed by position_to_notify formatted with the place.
            String place = intent.getStringExtra("imei");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), wearerName + String.format(context.getString(R.string.position_to_notify), place));
            }
        } else if ("com.teldalia.kt.outofarea".equals(action)) {
            String imei = intent.getStringExtra("imei");
            String areaName = intent.getStringExtra("msg");
            // The wearer name is looked up from the IMEI, and the message joins out_of_areas
            // formatted with that name, then the area name, then out_of_areas2.
            String wearerName = LoveSdk.getLoveSdk().getWearerName(imei);
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), String.format(context.getString(R.string.out_of_areas), wearerName) + areaName + context.getString(R.string.out_of_areas2));
            }
        } else if ("com.teldalia.kt.hitnotify".equals(action)) {
            String wearerName = intent.getStringExtra("name");
            // A missing level extra defaults to 0 and is passed on as the warning state.
            int warnState = intent.getIntExtra("level", 0);
            String imei3 = intent.getStringExtra("imei");
            // Besides being on top, the activity must have its hasWindowFocus flag set before the
            // hit dialog is shown.
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName()) && this.activity.hasWindowFocus) {
                LoveSdk.getLoveSdk().showHitDialog(this.activity, warnState, wearerName, imei3);
            }
        } else if ("com.teldalia.kt.powernotify".equals(action)) {
            String wearerName = intent.getStringExtra("name");
            // A missing power extra defaults to 0.
            int power = intent.getIntExtra("power", 0);
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showPowerDialog(this.activity, power, wearerName);
            }
        } else if ("com.teldalia.kt.watchnotify".equals(action)) {
            Log.i("MainActivity", "MainActivityonReceive ACTION_NOTIFY_WATCH");
            String wearerName = intent.getStringExtra("name");
            String imei5 = intent.getStringExtra("imei");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName()) && this.activity.hasWindowFocus) {
                // This dialog is built from the receiver's context rather than the activity, and
                // the adapter refresh after it runs whatever the focus state.
                LoveSdk.getLoveSdk().showWatchNotifyDialog(context, wearerName, imei5);
            }
            if (this.activity.adapterChangeListener != null) {
                this.activity.adapterChangeListener.onAdapterChanged();
            }
        } else if ("com.teldalia.kt.relogin".equals(action)) {
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                Intent intent2 = new Intent(this.activity, LoginActivity.class);
                // If a LoginActivity is already in the task, FLAG_ACTIVITY_CLEAR_TOP closes the
                // activities above it instead of stacking another login screen on top.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                this.activity.startActivity(intent2);
            }
        } else if ("com.teldalia.kt.localertnotify".equals(action)) {
            String alertType = intent.getStringExtra("status");
            String wearerName = intent.getStringExtra("msg");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                // alertType picks one of four templates by the literal codes "0" to "3"; any other
                // value shows nothing.
                if (alertType.equals("0")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), String.format(context.getString(R.string.localert_latetschool_notify), wearerName));
                } else if (alertType.equals("1")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), String.format(context.getString(R.string.localert_school_notify), wearerName));
                } else if (alertType.equals("2")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), String.format(context.getString(R.string.localert_latetohome_notify), wearerName));
                } else if (alertType.equals("3")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), String.format(context.getString(R.string.localert_home_notify), wearerName));
                }
            }
        } else if ("com.teldalia.kt.newlocalertnotify".equals(action)) {
            // The newer alert carries its full text in status, so the text is shown as-is after
            // the wearer name and a space.
            String alertText = intent.getStringExtra("status");
            String wearerName = intent.getStringExtra("msg");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), wearerName + " " + alertText);
            }
        } else if (action.equals("com.teldalia.kt.localertget")) {
        } else {
            // Every remaining action is matched inside this else, after the localertget branch
            // above.
            if ("com.teldalia.kt.wearerparaset".equals(action)) {
                // Parameter-set results are handled only while the main activity is on top;
                // otherwise the broadcast is dropped.
                if (!ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                    return;
                }
                String state = intent.getStringExtra("status");
                if ("0".equals(state)) {
                    if (this.activity.adapterChangeListener != null) {
                        this.activity.adapterChangeListener.onAdapterChanged();
                    }
                } else if (Utils.isNotOnLine(state)) {
                    String offline = String.format(this.activity.getString(R.string.not_online), LoveSdk.getLoveSdk().getCurrentWearer().getWearerName());
                    Toast.makeText(this.activity, offline, Toast.LENGTH_SHORT).show();
                } else {
                    // Any other failure status shows the server's msg in a long toast.
                    String message = intent.getStringExtra("msg");
                    Toast.makeText(this.activity, message, Toast.LENGTH_LONG).show();
                }
            } else if ("com.teldalia.kt.trackerblufriendspush".equals(action)) {
                String message = intent.getStringExtra("msg");
                // Empty push messages are skipped, so no blank toast appears.
                if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName()) && !TextUtils.isEmpty(message)) {
                    Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
                }
            } else if ("com.teldalia.kt.newlocalertlogpush".equals(action)) {
                if (!ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                    return;
                }
                String alertMsg = intent.getStringExtra("status");
                // The whole alert text arrives in the status extra.
                LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), alertMsg);
            } else if ("com.teldalia.kt.trackershutdownpush".equals(action)) {
                if (!ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                    return;
                }
                String powerOff = intent.getStringExtra("status");
                String imei6 = intent.getStringExtra("msg");
                // The text is the wearer name looked up from the IMEI in msg, then the
                // tracker_shudown_notify string, then the status extra.
                LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning), LoveSdk.getLoveSdk().getWearerName(imei6) + this.activity.getResources().getString(R.string.tracker_shudown_notify) + powerOff);
            }
        }
    }
}
