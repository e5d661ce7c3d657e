/*
 * Routes broadcast intents aimed at one BaseActivity to LoveSdk dialogs, toasts and navigation,
 * picking the branch by comparing the intent action against fixed strings; actions that match none
 * are ignored. Most branches act only when ActivityTaskUtil reports the bound activity as the top
 * activity, so a receiver held by a background activity stays quiet there. The hit and watch
 * alerts also need the activity's windowFocused flag. The branches for BLE connected, Bluetooth
 * state change, home key, wearer bound, location alert log and tracker shutdown skip the
 * top-activity check and run for whichever activity owns this receiver.
 */
package com.teldalia.kt.loc.common;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.utils.ActivityTaskUtil;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.SendBroadcasts;

/**
 * 广播回调接收类
 */
class BaseActivityReceiver extends BroadcastReceiver {
    /**
     * The activity whose top-of-stack state gates most branches and which serves as the context
     * for every dialog, for startActivity and for finish.
     */
    final BaseActivity activity;

    BaseActivityReceiver(BaseActivity baseActivity) {
        super();
        this.activity = baseActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.teldalia.kt.kot".equals(action)) {
            // The msg extra is passed unchanged to the kicked dialog; when the extra is absent
            // getStringExtra gives null and that null is passed on.
            String message = intent.getStringExtra("msg");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showKickedDialog(this.activity, message);
            }
        } else if ("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING".equals(action)) {
            // 扫描到设备
            String name = intent.getStringExtra("deviceName");
            // A device found while scanning gets the same connected dialog as
            // ACTION_BLE_CONNECTED, but only on the top activity.
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showBleConnected(this.activity, name);
            }
        } else if ("com.teldalia.kt.ACTION_BLE_CANNOT_FIND_WATCH".equals(action)) {
            // 没有扫描到设备
            String name = intent.getStringExtra("deviceName");
            Log.i("BLES", "BaseActivityonReceive ACTION_BLE_CANNOT_FIND_WATCH == " + name);
            // A missing deviceName ends handling after the log line and before the top-activity
            // check; no other BLE branch tests the name for null.
            if (name == null) {
                return;
            }
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showBleNotFound(this.activity, name);
            }
        } else if ("com.teldalia.kt.ACTION_BLE_CONNECTED".equals(action)) {
            // 连接上了
            String name = intent.getStringExtra("deviceName");
            // No top-activity check here, so the connected dialog is shown through this activity
            // even when it is in the background.
            LoveSdk.getLoveSdk().showBleConnected(this.activity, name);
        } else if ("com.teldalia.kt.ACTION_BLE_DISCONNECTED".equals(action)) {
            // 连接断开了
            String name = intent.getStringExtra("deviceName");
            Log.i("BLES", "BaseActivityonReceive ACTION_BLE_DISCONNECTED == " + name);
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showBleDisconnectedDialog(this.activity, name);
            }
        } else if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(action)) {
            // 蓝牙关闭
            if (BluetoothAdapter.getDefaultAdapter().getState() !=
                    BluetoothAdapter.STATE_ON && BluetoothAdapter.getDefaultAdapter().getState() ==
                    BluetoothAdapter.STATE_OFF) {
                // The adapter's current state is read again instead of the state extra in the
                // intent, and only STATE_OFF gets here. The loop runs only when both the wearer
                // list and trackerData exist, and it calls onBluetoothClosed for each wearer whose
                // blueSwh parameter reads 2; for example two wearers with values 2 and 0 give one
                // call.
                if (LoveSdk.getLoveSdk().getWearers() != null && LoveSdk.getLoveSdk()
                        .trackerData != null) {
                    for (Wearer wearer : LoveSdk.getLoveSdk().getWearers()) {
                        if (LoveSdk.getLoveSdk().trackerData.getWearerParaEnable(wearer.imei, "blueSwh") == 2) {
                            LoveSdk.getLoveSdk().onBluetoothClosed(wearer.imei);
                        }
                    }
                }
            }
        } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
            String reason = intent.getStringExtra("reason");
            // Only the homekey reason starts BLE background mode; any other reason, or a missing
            // one, does nothing. The application context is passed rather than the activity.
            if (reason != null && reason.equals("homekey")) {
                SendBroadcasts.sendBleRunBackground(activity.getApplicationContext(), true);
            }
        } else if ("com.teldalia.kt.outofarea".equals(action)) {
            String imei = intent.getStringExtra("imei");
            // The nickname is looked up before the top-activity check and is used only in the
            // locally built message.
            String nickname = LoveSdk.getLoveSdk().getWearerName(imei);
            String msg = intent.getStringExtra("msg");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                // When FunUtils.isAlarmByServer accepts the imei, msg is shown as it came;
                // otherwise the text is out_of_areas formatted with the nickname, then msg, then
                // out_of_areas2, joined with no separators.
                if (FunUtils.isAlarmByServer(imei)) {
                    LoveSdk.getLoveSdk().showNotifiDialog(activity, activity.getString(R.string.title_warning), msg);
                } else {
                    LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string
                                    .title_warning),
                            String.format(context.getString(R.string.out_of_areas), nickname) +
                                    msg + context.getString(R.string.out_of_areas2));
                }
            }
        } else if ("com.teldalia.kt.positionnotify".equals(action)) {
            // The msg extra is used as the leading wearer name and the imei extra is the value
            // formatted into position_to_notify, so the text is the wearer name followed directly
            // by the formatted place.
            String wearerName = intent.getStringExtra("msg");
            String place = intent.getStringExtra("imei");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showNotifiDialog(this.activity, this.activity.getString(R.string.title_warning),
                        wearerName + String.format(context.getString(R.string.position_to_notify), place));
            }
        } else if ("com.teldalia.kt.hitnotify".equals(action)) {
            String name = intent.getStringExtra("name");
            String imei = intent.getStringExtra("imei");
            // A missing level extra reads as 0 and is passed on to showHitDialog as is.
            int level = intent.getIntExtra("level", 0);

            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                // Hit alerts also need the activity's window to have focus, on top of the
                // top-activity check.
                if (activity.windowFocused) {
                    LoveSdk.getLoveSdk().showHitDialog(activity, level, name, imei);
                }
            }
        } else if ("com.teldalia.kt.powernotify".equals(action)) {
            String name = intent.getStringExtra("name");
            // Power likewise defaults to 0 when the extra is absent.
            int power = intent.getIntExtra("power", 0);

            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                LoveSdk.getLoveSdk().showPowerDialog(activity, power, name);
            }
        } else if ("com.teldalia.kt.watchnotify".equals(action)) {
            Log.i("BaseActivity", "BaseActivityonReceive ACTION_NOTIFY_WATCH");
            String nickname = intent.getStringExtra("name");
            String imei = intent.getStringExtra("imei");
            if (ActivityTaskUtil.isTopActivity(activity, activity.getClass().getName())) {
                if (activity.windowFocused) {
                    LoveSdk.getLoveSdk().showWatchNotifyDialog(this.activity, nickname, imei);
                }
            }
        } else if ("com.teldalia.kt.relogin".equals(action)) {
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                // LoginActivity is named by a class-name string, resolved in the package of the
                // activity's context.
                Intent intent2 = new Intent();
                intent2.setClassName(activity, "com.teldalia.kt.activity.LoginActivity");
                // Activities above an existing LoginActivity are cleared.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent2);
            }
        } else if ("com.teldalia.kt.localertnotify".equals(action)) {
            String alertType = intent.getStringExtra("status");
            String wearerName = intent.getStringExtra("msg");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                // The status extra must be present, as equals is called on it. Values 0 to 3 pick
                // one of four template strings, each formatted with the wearer name, and any other
                // value shows nothing.
                if (alertType.equals("0")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(activity, activity.getString(R.string.title_warning),
                            String.format(context.getString(R.string.localert_latetschool_notify), wearerName));
                } else if (alertType.equals("1")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(activity, activity.getString(R.string.title_warning),
                            String.format(context.getString(R.string.localert_school_notify), wearerName));
                } else if (alertType.equals("2")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(activity, activity.getString(R.string.title_warning),
                            String.format(context.getString(R.string.localert_latetohome_notify), wearerName));
                } else if (alertType.equals("3")) {
                    LoveSdk.getLoveSdk().showNotifiDialog(activity, this.activity.getString(R.string.title_warning),
                            String.format(context.getString(R.string.localert_home_notify), wearerName));
                }
            }
        } else if ("com.teldalia.kt.newlocalertnotify".equals(action)) {
            String alertText = intent.getStringExtra("status");
            String wearerName = intent.getStringExtra("msg");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                // The status text is free-form here and is joined after the wearer name with one
                // space, with no template.
                LoveSdk.getLoveSdk().showNotifiDialog(activity, activity.getString(R.string.title_warning),
                        wearerName + " " + alertText);
            }
        } else if ("com.teldalia.kt.trackerblufriendspush".equals(action)) {
            String message = intent.getStringExtra("msg");
            if (ActivityTaskUtil.isTopActivity(this.activity, this.activity.getClass().getName())) {
                // TextUtils.isEmpty filters out both a null and an empty message before the toast.
                if (!TextUtils.isEmpty(message)) {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            }
        } else if ("com.teldalia.kt.wearerboundpush".equals(action)) {
            String status = intent.getStringExtra("status");
            // Status 1 finishes the bound activity whether or not it is on top; the status extra
            // must be present.
            if (status.equals("1")) {
                activity.finish();
            }
        } else if ("com.teldalia.kt.newlocalertlogpush".equals(action)) {
            String pushFrom = intent.getStringExtra("status");
            // The status extra is the whole dialog body, shown without a top-activity check.
            LoveSdk.getLoveSdk().showNotifiDialog(activity, activity.getString(R.string.title_warning), pushFrom);
        } else if ("com.teldalia.kt.trackershutdownpush".equals(action)) {
            String imei = intent.getStringExtra("status");
            String rimei = intent.getStringExtra("msg");
            // The msg extra selects the wearer name that leads the text, and the status extra is
            // appended after the tracker_shudown_notify string.
            LoveSdk.getLoveSdk().showNotifiDialog(activity, activity.getString(R.string.title_warning),
                    LoveSdk.getLoveSdk().getWearerName(rimei) + activity.getResources().getString(R.string.tracker_shudown_notify) + imei);
        }
    }
}
