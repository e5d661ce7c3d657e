/*
 * Reacts to UART and DFU broadcasts and moves the update through its steps. After a GATT connect
 * it waits 3 s and sends the order. A reply that accepts the order sets otaStarted and drops the
 * link, and that disconnect waits 15 s before scanning by address for the device in update mode.
 * DFU broadcasts then report progress, completion or an error. State is shared through fields on
 * the activity and the delayed tasks posted here.
 */
package com.teldalia.kt.res.lib.dfu;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.teldalia.kt.res.R;

/**
 * 广播接收器
 */
class OtaReceiver extends BroadcastReceiver {
    final OtaUpdataActivity activity;

    OtaReceiver(OtaUpdataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // 连接成功
        if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_CONNECTED")) {
            Log.i("BLEOTA", "UART_CONNECT_MSG");
            // SendOrderTask writes only while the state is 20; the disconnect branch sets it to
            // 21.
            activity.connectionState = 20;
            activity.showMessage(activity.getString(R.string.updata_message_connect_success));
            // The order is written 3 s later, after service discovery and enableNotification have
            // had time to run, and only if the link is still up at that point.
            activity.handler.postDelayed(new SendOrderTask( this), 3000);
        }
        // 监测连接断开
        if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_DISCONNECTED")) {
            Log.d("BLEOTA", "UART_DISCONNECT_MSG");
            activity.connectionState = 21;
            activity.uartService.close();
            // When otaStarted is true, the device has accepted the order, so this disconnect is
            // expected and a new scan follows. Otherwise the attempt is over and the user may
            // retry.
            if(activity.otaStarted) {
                activity.showMessage(activity.getString(R.string.updata_message_waitting));
                activity.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                new Handler().postDelayed(new RefreshAdapterTask(this), 15000);
            }else {
                activity.showMessage(activity.getString(R.string.updata_message_disconnect));
                activity.startButton.setEnabled(true);
            }
        }
        // 监测发现制定服务
        if (action.equals("com.nordicsemi.nrfUART.ACTION_GATT_SERVICES_DISCOVERED")) {
            // Notifications must be on before the device's replies can arrive as
            // ACTION_DATA_AVAILABLE.
            activity.uartService.enableNotification();
        }
        // 监测手环返回的信息
        if (action.equals("com.nordicsemi.nrfUART.ACTION_DATA_AVAILABLE")) {
            final byte[] txValue = intent.getByteArrayExtra("com.nordicsemi.nrfUART.EXTRA_DATA");

            try {
                String text = new String(txValue, "UTF-8");
                Log.i("tag","收到指令：" + text);
                // Replies use '*' as the separator. For example, "kt*btota*1" splits into kt,
                // btota and 1, and the update starts only when the third field is 1.
                if (text.startsWith("kt*")) {//以协议格式为数据头
                    String[] messages = text.split("[*]");
                    Log.i("tag", "messages.length:" + messages.length + "; messages[2]" + messages[2]);
                    if (messages.length > 2) {
                        if ("btota".equals(messages[1])) {//OTA指令回复
                            activity.showMessage(activity.getString(R.string.updata_message_send_order_success));
                            if (messages[2].equals("1")) {//命令成功
                                activity.otaStarted = true;
                                activity.uartService.disconnect();
                            }
                        }
                    }
                } else if (text.startsWith("Restart")){
                    activity.showMessage(activity.getString(R.string.updata_message_send_order_success));
                    activity.otaStarted = true;
                    activity.uartService.disconnect();
                } else {
                    // Any other text arms a single 10 s timeout. The flag stops further
                    // unrecognised replies from posting more timeouts until SendOrderTimeoutTask
                    // clears it.
                    if (!activity.orderTimeoutPending) {
                        new Handler().postDelayed(new SendOrderTimeoutTask(this), 10000);
                    }
                    activity.orderTimeoutPending = true;
                }
            } catch (Exception e) {
                Log.i("BLEOTA", e.toString());
            }
        }
        // 监测设备不支持UART服务
        if (action.equals("com.nordicsemi.nrfUART.DEVICE_DOES_NOT_SUPPORT_UART")) {
            activity.uartService.disconnect();
        }
        //监测OTA升级进度更新
        if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_PROGRESS".equals(action)) {
            int progress = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
            Log.i("tag","升级进度：" + progress);
            // progressSum adds up every value received, so a negative code shows the start message
            // only while the running total is below zero. For example, codes -1 then -2 give a
            // total of -3.
            activity.progressSum += progress;
            // -5 is ignored and -6 means the update is done. Other negative codes and 0 to 100
            // percentages go to the default branch, and values above 100 show nothing.
            switch (progress) {
                case -5:
                    break;
                case -6://完成升级
                    activity.showMessage(String.format(activity.getString(R.string.updata_message_updata_progress),"100%"));
                    activity.showMessage(activity.getString(R.string.updata_message_end_updata));
                    activity.startButton.setEnabled(true);
                    Toast.makeText(activity, activity.getString(R.string.updata_message_end_updata),
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    if (progress < 0 && activity.progressSum < 0) {
                        activity.showMessage(activity.getString(R.string.updata_message_start_updata));
                    } else if (progress >= 0 && progress <= 100){
                        activity.showMessage(String.format(activity.getString(R.string.updata_message_updata_progress),progress + "%"));
                    }
            }
        } else if ("no.nordicsemi.android.dfu.broadcast.BROADCAST_ERROR".equals(action)) {
            int error = intent.getIntExtra("no.nordicsemi.android.dfu.extra.EXTRA_DATA", 0);
            activity.showMessage(String.format(activity.getString(R.string.updata_message_updata_error),error + ""));
            // Resetting the total lets a retry show the start message again.
            activity.progressSum = 0;
            activity.startButton.setEnabled(true);
        }
    }
}
