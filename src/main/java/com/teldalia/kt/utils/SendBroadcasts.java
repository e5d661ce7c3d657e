package com.teldalia.kt.utils;

import android.content.Context;
import android.content.Intent;

import com.teldalia.kt.loc.data.ChatBean;

/**
 * Sends the app's "com.teldalia.kt.*" broadcasts with the extras their receivers read: mostly
 * "status", "msg" and "imei"; the BLE ones carry "deviceName", the alert ones "name", "level" or
 * "power".
 */
public class SendBroadcasts {

    /**
     * Every send goes through here as a normal app-wide broadcast, so any receiver registered for
     * the action gets it.
     */
    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent);
    }

    public static void sendBoastcasts(String action, Context context) {
        send(context, new Intent(action));
    }

    public static void sendBoastcasts(String action, Context context, String status, String msg) {
        // Receivers read "status" and "msg" as Strings.
        send(context, new Intent(action).putExtra("status", status).putExtra("msg", msg));
    }

    public static void sendBoastcasts(String action, Context context, String status, String msg, String imei) {
        send(context, new Intent(action).putExtra("status", status).putExtra("msg", msg).putExtra("imei", imei));
    }

    /** A watch event (take-off, collision …) with its value. */
    public static void sendBoastcasts(String action, Context context, String status, String imei, String event, int value) {
        // "value" is an int extra, so receivers must read it with getIntExtra.
        send(context, new Intent(action).putExtra("status", status).putExtra("imei", imei)
                .putExtra("event", event).putExtra("value", value));
    }

    /** After a kick-off (KOT) the message is repeated until the user logs in again. */
    public static void sendConnectFailure(Context context, String msg) {
        send(context, new Intent("com.teldalia.kt.kot").putExtra("msg", msg));
    }

    /** Socket state for SocketService's receiver: "noNetwork" is "y" once logged in, "n" when the link drops. */
    public static void sendConnectSuccess(Context context) {
        send(context, new Intent("com.teldalia.kt.CONNECTIVITY_CHANGE").putExtra("noNetwork", "y"));
    }

    public static void SendSocketDisConnectBroadCast(Context context) {
        send(context, new Intent("com.teldalia.kt.CONNECTIVITY_CHANGE").putExtra("noNetwork", "n"));
    }

    /** A voice message was delivered; id is its numeric audio id. */
    public static void sendVoiceOk(Context context, String imei, String audioId) {
        // Integer.parseInt throws NumberFormatException when audioId is not a decimal int, and
        // then nothing is sent.
        send(context, new Intent("com.teldalia.kt.audiomsgsend").putExtra("imei", imei)
                .putExtra("id", Integer.parseInt(audioId)));
    }

    /** A voice message arrived and was saved. */
    public static void receiverVoiceOk(Context context, ChatBean bean) {
        // The whole bean goes in as an extra, so ChatBean must stay Parcelable or Serializable for
        // putExtra to accept it.
        send(context, new Intent("com.teldalia.kt.audiomsgpush").putExtra("imei", bean.getImei())
                .putExtra("id", bean.getId()).putExtra("ChatBean", bean));
    }

    /** "msg" is the area name, or the server's whole alarm text when FunUtils.isAlarmByServer. */
    public static void sendWarnOutOfArea(Context context, String imei, String msg) {
        send(context, new Intent("com.teldalia.kt.outofarea").putExtra("imei", imei).putExtra("msg", msg));
    }

    /** The receivers show "msg" (the wearer's name) before the arrival text formatted with "imei" (the place). */
    public static void sendPositionNotify(Context context, String name, String place) {
        send(context, new Intent("com.teldalia.kt.positionnotify").putExtra("msg", name).putExtra("imei", place));
    }

    public static void sendHitNotify(Context context, int level, String name, String imei) {
        // "level" is an int extra; "name" and "imei" are Strings.
        send(context, new Intent("com.teldalia.kt.hitnotify").putExtra("level", level).putExtra("name", name)
                .putExtra("imei", imei));
    }

    public static void sendPowerNotify(Context context, int power, String name) {
        // "power" is an int extra.
        send(context, new Intent("com.teldalia.kt.powernotify").putExtra("power", power).putExtra("name", name));
    }

    public static void sendWatchNotify(Context context, String name, String imei) {
        send(context, new Intent("com.teldalia.kt.watchnotify").putExtra("name", name).putExtra("imei", imei));
    }

    /** "status" is the alert type (0 late at school … 3 at home), "msg" the wearer's name. */
    public static void sendLocAlertNotify(Context context, String name, int type) {
        // The type is sent as text, so receivers compare Strings such as "0", not ints.
        send(context, new Intent("com.teldalia.kt.localertnotify").putExtra("status", String.valueOf(type))
                .putExtra("msg", name));
    }

    /** Shown as "msg status": the wearer's name, then the alert text. */
    public static void sendNewLocAlertNotify(Context context, String name, String content) {
        send(context, new Intent("com.teldalia.kt.newlocalertnotify").putExtra("status", content).putExtra("msg", name));
    }

    public static void sendBleConnected(Context context, String deviceName) {
        send(context, new Intent("com.teldalia.kt.ACTION_BLE_CONNECTED").putExtra("deviceName", deviceName));
    }

    public static void sendBleDisconnected(Context context, String deviceName) {
        send(context, new Intent("com.teldalia.kt.ACTION_BLE_DISCONNECTED").putExtra("deviceName", deviceName));
    }

    public static void sendBleCannotFindWatch(Context context, String deviceName) {
        send(context, new Intent("com.teldalia.kt.ACTION_BLE_CANNOT_FIND_WATCH").putExtra("deviceName", deviceName));
    }

    public static void sendBleFindAndConnecting(Context context, String deviceName, String deviceAddress) {
        // Only this BLE action carries "deviceAddress" in addition to "deviceName".
        send(context, new Intent("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING").putExtra("deviceName", deviceName)
                .putExtra("deviceAddress", deviceAddress));
    }

    /** Asks BluetoothLeService to close the link to one watch. */
    public static void sendBleGattClose(Context context, String deviceName) {
        send(context, new Intent("com.teldalia.kt.BLE_CONNECT_CLOSE").putExtra("deviceName", deviceName));
    }

    /** Whether the BLE guard goes on in the background (true on the Home key, false once Bluetooth is off). */
    public static void sendBleRunBackground(Context context, boolean running) {
        // "runBackground" is a boolean extra.
        send(context, new Intent("com.teldalia.kt.ACTION_BLE_RUN_BACKGROUND").putExtra("runBackground", running));
    }
}
