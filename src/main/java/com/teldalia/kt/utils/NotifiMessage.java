/*
 * Posts status-bar notifications for device events such as low power, impacts, disconnections,
 * leaving an area, voice messages, position updates and location alerts. Most public methods build
 * an explicit Intent by class name, pick text from string resources and pass everything to one of
 * two private useNotifi overloads. Those overloads wrap the Intent in a PendingIntent, read the
 * stored reminder setting to add sound and/or vibration, enable auto-cancel and post. The
 * six-argument overload always posts under id 0, so each such call replaces the id-0 notification
 * on screen; the seven-argument overload posts under the id it is given. notifyBleDisconnected
 * builds and posts its own notification and does not read the reminder setting.
 */
package com.teldalia.kt.utils;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.activity.VoiceChatActivity;
import com.teldalia.kt.loc.longsocket.SocketManager;

/**
 * All members are static, and the only shared state is the notification manager field, which each
 * posting method overwrites.
 */
public class NotifiMessage {

    public static final String mSDKTargetClassName = "com.teldalia.kt.loc.activity.LocationAMapActivity";
    /**
     * The main activity is named by a string, so a rename of that class is not caught at compile
     * time; every intent built with it resolves the class inside the calling context's package.
     */
    public static final String mTargetClassName = "com.teldalia.kt.activity.MainActivity";

    /**
     * Public and static, and reassigned from the context's system service on every post, so it
     * holds whatever manager the last call fetched.
     */
    public static NotificationManager mNotificationManager;

    /**
     * Small icon used for every notification posted from this class.
     */
    public static int getIcon() {
        return R.drawable.logo;
    }

    /**
     * 通知Kot下线
     * 
     * @param context
     */
    public static void notifyKotOffLine(Context context) {

        // setClassName(Context, String) takes the package from the context, so the named activity
        // must belong to the calling app.
        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);

        // The multi-login message is both ticker and body under the error title, posted under id
        // 0.
        useNotifi(
                context,
                getIcon(),
                context.getString(R.string.dialog_err_more_user_login),
                context.getString(R.string.dialog_err_title),
                context.getString(R.string.dialog_err_more_user_login),
                mIntent
        );
    }

    /**
     * 通知电量预警
     * 
     * @param context
     * @param powerResId
     * @param imei
     */
    public static void notifyPower(Context context, int powerResId, String imei) {

        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);

        // The ticker passes the level as the int it was given, while the body passes it as a
        // string with "%" appended; for a level of 20 the body's second format argument is "20%".
        useNotifi(
                context,
                getIcon(),
                String.format(context.getString(R.string.power_notify_power), imei, powerResId),
                context.getString(R.string.title_warning),
                String.format(context.getString(R.string.power_notify_power), imei,
                        powerResId + "%"),
                mIntent
        );
    }

    /**
     * 通知撞击告警
     * 
     * @param context
     * @param level
     * @param imei
     */
    public static void notifyHit(Context context, int level, String imei) {

        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);

        // Ticker and body are the same template filled with the imei only.
        useNotifi(
                context,
                getIcon(),
                String.format(context.getString(R.string.hit_notify_level), imei),
                context.getString(R.string.title_warning),
                String.format(context.getString(R.string.hit_notify_level), imei),
                mIntent
        );
    }

    /**
     * 通知蓝牙断连
     * 
     * @param context
     */
    public static void notifyBluDisconnect(Context context) {

        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);
        // No format arguments are supplied here, whereas notifyBleDisconnected fills the same
        // blu_notify_dis string with the wearer name.
        useNotifi(
                context,
                getIcon(),
                context.getString(R.string.blu_notify_dis),
                context.getString(R.string.title_warning),
                context.getString(R.string.blu_notify_dis),
                mIntent
        );
    }

    /**
     * 通知手表断连
     * 
     * @param context
     * @param imei
     */
    public static void notifyWatchDisconnect(Context context, String imei) {

        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);
        // The "disconnect" extra reaches the activity through the PendingIntent. Since useNotifi
        // reuses request code 0 with FLAG_UPDATE_CURRENT, a later main-activity notification
        // without this extra replaces the extras of the pending intent.
        mIntent.putExtra("disconnect", "The watch disconnect");
        useNotifi(
                context,
                getIcon(),
                String.format(context.getString(R.string.watch_taken_off), imei),
                context.getString(R.string.title_warning),
                String.format(context.getString(R.string.watch_taken_off), imei),
                mIntent
        );
    }

    /**
     * 通知离开区域
     * 
     * @param context
     * @param imei
     * @param nameWeared
     * @param stringAlarmValue
     */
    public static void notifiOutOfArea(Context context, String imei, String nameWeared,
            String stringAlarmValue) {

        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Writes a preference for this imei under "key_out_area" before posting, with the same
        // SocketManager.loginMethod argument that useNotifi passes when it reads "key_reminder".
        Utils.setSharedPreferencesAll(context, imei, "key_out_area",
                SocketManager.loginMethod);
        // When FunUtils.isAlarmByServer is true for this imei, stringAlarmValue is shown
        // unchanged. Otherwise it is wrapped between the out_of_areas prefix, formatted with
        // nameWeared, and the out_of_areas2 suffix.
        if (FunUtils.isAlarmByServer(imei)) {
            useNotifi(context, getIcon(), stringAlarmValue,
                    context.getString(R.string.title_warning), stringAlarmValue, mIntent);
        } else {
            useNotifi(
                    context,
                    getIcon(),
                    String.format(context.getString(R.string.out_of_areas), nameWeared)
                            + stringAlarmValue
                            + context.getString(R.string.out_of_areas2),
                    context.getString(R.string.title_warning),
                    String.format(context.getString(R.string.out_of_areas), nameWeared)
                            + stringAlarmValue
                            + context.getString(R.string.out_of_areas2),
                    mIntent
            );
        }
    }

    /**
     * 通知语音消息
     * 
     * @param context
     * @param notifyId
     * @param imei
     */
    public static void notifyVoice(Context context, int notifyId, String imei) {

        Intent mIntent = new Intent();
        // Targets the voice chat screen and carries the imei as an extra. notifyId goes to the
        // id-taking overload, so voice notifications with different ids stay side by side.
        mIntent.setClassName(context, VoiceChatActivity.class.getName());
        mIntent.putExtra("imei", imei);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        useNotifi(
                context,
                getIcon(),
                context.getString(R.string.notify_new_voice),
                context.getString(R.string.notify_new_voice),
                context.getString(R.string.notify_new_voice_msg),
                mIntent,
                notifyId
        );
    }

    /**
     * 
     * 资费查询结果通知
     * @param context
     * @param imei
     * @param msg
     */
    public static void notifyTariffResult(Context context, String imei, String msg) {

        Intent mIntent = new Intent();
        // The target class name comes from ActivityTaskUtil rather than the main-activity
        // constant.
        mIntent.setClassName(context, ActivityTaskUtil.ACTIVITY_TASK_TARIFFS_QUERY);
        mIntent.putExtra("imei", imei);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Passing id 0 puts this post under the same id as the six-argument overload, so it
        // replaces, and can be replaced by, those notifications.
        useNotifi(
                context,
                getIcon(),
                msg,
                msg,
                context.getString(R.string.notify_new_voice_msg),
                mIntent,
                0
        );
    }

    /**
     * Always posts under id 0 with request code 0. The NewApi suppression silences lint's
     * API-level check on the Notification.Builder calls.
     */
    @SuppressLint("NewApi")
    private static void useNotifi(
            Context context,
            int iconId,
            CharSequence tickerText,
            CharSequence contentTitle,
            CharSequence contentText,
            Intent mIntent
    ) {

        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        long when = System.currentTimeMillis();
        Notification notification = new Notification(iconId, tickerText, when);

        // Request code 0 together with FLAG_UPDATE_CURRENT means that intents which compare equal
        // ignoring extras share one PendingIntent. All main-activity intents from this class
        // compare equal this way. Each post therefore overwrites the extras of the previous one
        // instead of keeping its own.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification mNotification = new Notification.Builder(context)
                .setTicker(tickerText)
                .setSmallIcon(iconId)
                .setContentIntent(contentIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .build();

        // The reminder setting defaults to 0 when unset. A value of 0 adds sound and vibration, 1
        // adds sound only, 2 adds vibration only, and any other value adds neither.
        int reminderType = Utils.getIntSharedPreferences(context,
                "key_reminder",
                0, SocketManager.loginMethod);
        if (reminderType == 0 || reminderType == 1)
            mNotification.defaults |= Notification.DEFAULT_SOUND;

        // The vibration pattern is in milliseconds, starting with a delay: wait 1000, vibrate
        // 1000, wait 1000, vibrate 1000, played once.
        if (reminderType == 0 || reminderType == 2)
            mNotification.vibrate = new long[] {
                    1000, 1000, 1000, 1000
            };

        // Auto-cancel removes the notification when the user taps it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Same as the variant above, except the caller chooses the notification id, so the post
     * replaces only a notification with that id. The id also serves as the request code.
     */
    @SuppressLint("NewApi")
    private static void useNotifi(
            Context context,
            int iconId,
            CharSequence tickerText,
            CharSequence contentTitle,
            CharSequence contentText,
            Intent mIntent, int notifyId
    ) {

        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        long when = System.currentTimeMillis();
        Notification notification = new Notification(iconId, tickerText, when);
        Notification.Builder builder = new Notification.Builder(context)
                .setTicker(tickerText)
                .setSmallIcon(iconId);

        // Reads the reminder setting with the same key, default and mapping as the six-argument
        // overload.
        int reminderType = Utils.getIntSharedPreferences(context,
                "key_reminder",
                0, SocketManager.loginMethod);

        PendingIntent contentIntent = PendingIntent.getActivity(context, notifyId, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification mNotification = builder.setContentIntent(contentIntent)
                .setContentTitle(contentTitle).setContentText(contentText)
                .build();

        if (reminderType == 0 || reminderType == 1)
            mNotification.defaults |= Notification.DEFAULT_SOUND;

        if (reminderType == 0 || reminderType == 2)
            mNotification.vibrate = new long[] {
                    1000, 1000, 1000, 1000
            };

        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        mNotificationManager.notify(notifyId, mNotification);

    }

    /**
     * 新的留言消息
     * 
     * @param context
     */
    public static void notifyNewMessage(Context context) {

        // The target is set from the class object and carries no imei extra, unlike notifyVoice,
        // and the post goes through the id-0 overload.
        Intent mIntent = new Intent(context, VoiceChatActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        useNotifi(
                context,
                getIcon(),
                context.getString(R.string.new_message),
                context.getString(R.string.title_warning),
                context.getString(R.string.new_message),
                mIntent
        );
    }

    /**
     * Calls LoveSdk.setBleOff for this imei before posting, then builds the notification itself.
     * The warning title, the auto-cancel flag and id 0 match the overload. No reminder lookup
     * happens, so no sound or vibration is ever added here.
     */
    @SuppressLint("NewApi")
    public static void notifyBleDisconnected(final Context context, String mImei) {
        Log.d("zdk", "notifyBleDisconnected");
        Vibrator vibrator = (Vibrator) context
                .getSystemService(Context.VIBRATOR_SERVICE);
        Intent mIntent = new Intent();
        mIntent.setClassName(context, "com.teldalia.kt.activity.MainActivity");
        LoveSdk.getLoveSdk().setBleOff(mImei);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // The disconnect text is formatted with the wearer name that LoveSdk returns for this imei
        // and is used as both ticker and body.
        CharSequence mTickerText = String.format(context.getString(R.string.blu_notify_dis),
                LoveSdk.getLoveSdk().getWearerName(mImei));
        long when = System.currentTimeMillis();
        Notification notification = new Notification(getIcon(), mTickerText, when);

        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification mNotification = new Notification.Builder(context)
                .setTicker(mTickerText)
                .setSmallIcon(getIcon())
                .setContentIntent(contentIntent)
                .setContentTitle(context.getString(R.string.title_warning))
                .setContentText(mTickerText)
                .build();

        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(0, mNotification);
    }

    /**
     * Every entry of the bundle is copied into the intent. Because the PendingIntent uses request
     * code 0 with FLAG_UPDATE_CURRENT, these extras also replace the extras of any main-activity
     * notification still showing.
     */
    public static void notifyGestureReq(Context context, Bundle bundle) {

        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);
        mIntent.putExtras(bundle);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        useNotifi(
                context,
                getIcon(),
                context.getString(R.string.req_gesture),
                context.getString(R.string.title_warning),
                context.getString(R.string.req_gesture),
                mIntent
        );
    }

    public static void notifyPosition(Context context, String nickname, String adress) {

        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);

        // The nickname is prepended to the formatted address template with no separator between
        // them.
        useNotifi(
                context,
                getIcon(),
                nickname + String.format(context.getString(R.string.position_to_notify), adress),
                context.getString(R.string.title_warning),
                nickname + String.format(context.getString(R.string.position_to_notify), adress),
                mIntent
        );
    }

    public static void notifyPositionMark(Context context, String nickName, String address) {
        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);

        // The ticker joins nickName, position_to and address directly, while the body uses the
        // position_to_notify template, so the two texts can differ. The title is the Wi-Fi mark
        // string instead of the warning title.
        useNotifi(
                context,
                getIcon(),
                nickName + context.getString(R.string.position_to) + address,
                context.getString(R.string.push_wifi_mark_notify),
                nickName
                        + String.format(context.getString(R.string.position_to_notify), address),
                mIntent
        );
    }

    /**
     * result selects the template: 0 gives localert_latetschool_notify, 1 localert_school_notify,
     * 2 localert_latetohome_notify and 3 localert_home_notify. Any other value posts nothing.
     */
    public static void notifyLocAlert(Context context, String wearerName, int result) {
        Intent mIntent = new Intent();
        mIntent.setClassName(context, mTargetClassName);

        if (result == 0) {
            useNotifi(
                    context,
                    getIcon(),
                    String.format(context.getString(R.string.localert_latetschool_notify),
                            wearerName),
                    context.getString(R.string.title_warning),
                    String.format(context.getString(R.string.localert_latetschool_notify),
                            wearerName),
                    mIntent
            );
        } else if (result == 1) {
            useNotifi(
                    context,
                    getIcon(),
                    String.format(context.getString(R.string.localert_school_notify), wearerName),
                    context.getString(R.string.title_warning),
                    String.format(context.getString(R.string.localert_school_notify), wearerName),
                    mIntent
            );
        } else if (result == 2) {
            useNotifi(
                    context,
                    getIcon(),
                    String.format(context.getString(R.string.localert_latetohome_notify),
                            wearerName),
                    context.getString(R.string.title_warning),
                    String.format(context.getString(R.string.localert_latetohome_notify),
                            wearerName),
                    mIntent
            );
        } else if (result == 3) {
            useNotifi(
                    context,
                    getIcon(),
                    String.format(context.getString(R.string.localert_home_notify), wearerName),
                    context.getString(R.string.title_warning),
                    String.format(context.getString(R.string.localert_home_notify), wearerName),
                    mIntent
            );
        }
    }

    public static void notifyNewLocAlert(Context context, String name, String message) {
        Intent intent = new Intent();
        intent.setClassName(context, mTargetClassName);

        // Name and message are joined by three spaces; for example "Kid" and "left" become "Kid
        // left".
        useNotifi(
                context,
                getIcon(),
                name + "   " + message,
                context.getString(R.string.title_warning),
                name + "   " + message,
                intent
        );
    }

    /**
     * 手表关机通知
     * 
     * @param context
     * @param imei
     * @param content
     */
    public static void notifyTrackerShutdown(Context context, String imei, String content) {
        Intent intent = new Intent();
        intent.setClassName(context, mTargetClassName);

        // The ticker shows the raw content. The body prefixes the wearer nickname and the shutdown
        // string, so nickname N and content C give N, then the tracker_shudown_notify text, then
        // C.
        String wearerName = LoveSdk.getLoveSdk().getWearerNickname(imei);
        String contentTip = wearerName
                + context.getResources().getString(R.string.tracker_shudown_notify) + content;
        useNotifi(
                context,
                getIcon(),
                content,
                context.getString(R.string.title_warning),
                contentTip,
                intent
        );
    }

    /**
     * 通知有好友添加成功了
     * 
     * @param context
     * @param wearerId
     * @param wearerName
     * 
     **/

    public static void notifyNewBleFriend(Context context, String wearerId, String wearerName) {
        Intent intent = new Intent();
        intent.setClassName(context, mTargetClassName);

        // The wearer name alone is both ticker and body under the warning title.
        useNotifi(
                context,
                getIcon(),
                wearerName,
                context.getString(R.string.title_warning),
                wearerName,
                intent
        );
    }

    /**
     * 通知公用消息（各种情况）
     * 
     * @param context
     * @param msg
     */
    public static void notifyCommonMsg(Context context, String msg) {
        // Generic path in which msg is both ticker and body under the warning title, posted under
        // id 0.
        Intent intent = new Intent();
        intent.setClassName(context, mTargetClassName);

        useNotifi(
                context,
                getIcon(),
                msg,
                context.getString(R.string.title_warning),
                msg,
                intent
        );
    }

}
