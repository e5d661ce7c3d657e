/*
 * Reads and writes small app settings in Android SharedPreferences: a validation-dialog flag,
 * three server URLs, per-user sport targets, an exit flag, the user id, a launcher picture,
 * per-wearer battery alerts and QR times, game duration, a Bluetooth location flag and tracker
 * first times. Each setter opens a named private preferences file, writes one or more keys and
 * calls commit. Each getter reopens the same file and key and returns a fixed default when nothing
 * is stored. The address cache at the end works differently. Its putValue stamps the time of the
 * first write and wipes the whole cache file once that stamp is more than ten days old, while its
 * getValue reads with no age check.
 */
package com.teldalia.kt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import org.apache.commons.lang3.time.DateFormatUtils;

public class PreferenceUtil {
    public static void setDialogValidationCodePref(Context context, boolean validation) {
        SharedPreferences sp = context.getSharedPreferences("dialog_validation_code_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor shred = sp.edit();
        shred.putBoolean("validation_code_boolean", validation);
        // commit writes to disk synchronously and returns a success flag, which is ignored here
        // and in the other setters.
        shred.commit();
    }

    public static boolean getDialogValidationCodePref(Context context) {
        SharedPreferences sp = context.getSharedPreferences("dialog_validation_code_pre", Context.MODE_PRIVATE);
        // Returns false until setDialogValidationCodePref has stored a value.
        return sp.getBoolean("validation_code_boolean", false);

    }

    /**
     * All three server URLs share the server_url_pre file under the keys server_url, server_url2
     * and server_url3, so each can be set without touching the others.
     */
    public static void setUrl(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("server_url_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("server_url", url);
        editor.commit();
        Log.i("tag", "setUrl");
    }

    public static String getUrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences("server_url_pre", Context.MODE_PRIVATE);
        // The stored value is looked up twice, once for the log line and once for the return, and
        // both give an empty string if it is unset.
        Log.i("tag", "-- server_url =" + sp.getString("server_url", ""));
        return sp.getString("server_url", "");
    }

    public static void setUrl2(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("server_url_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("server_url2", url);
        editor.commit();
        Log.i("tag", "setUrl2");
    }

    public static String getUrl2(Context context) {
        SharedPreferences sp = context.getSharedPreferences("server_url_pre", Context.MODE_PRIVATE);
        Log.i("tag", "-- server_url2==" + sp.getString("server_url2", ""));
        return sp.getString("server_url2", "");
    }

    public static void setUrl3(Context context, String url) {
        SharedPreferences sp = context.getSharedPreferences("server_url_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("server_url3", url);
        editor.commit();
        Log.i("tag", "setUrl3");
    }

    public static String getUrl3(Context context) {
        SharedPreferences sp = context.getSharedPreferences("server_url_pre", Context.MODE_PRIVATE);
        Log.i("tag", "-- server_url3==" + sp.getString("server_url3", ""));
        // Unlike getUrl and getUrl2, the fallback here is the four-character string "null", not an
        // empty string. The log line above still prints an empty string in that case.
        return sp.getString("server_url3", "null");
    }

    /**
     * The file name embeds the user id, so each user gets a separate file. For userId "42" the
     * file is sport_target_pre42.
     */
    public static void setSportTarget(Context context, String userId, int value) {
        SharedPreferences sp = context.getSharedPreferences("sport_target_pre" + userId, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("sport_target", value);
        editor.commit();
    }

    public static int getSportTarget(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences("sport_target_pre" + userId, Context.MODE_PRIVATE);
        // Returns 1 when this user has no stored target.
        return sp.getInt("sport_target", 1);
    }

    public static void setExitState(Context context, boolean isExit) {
        SharedPreferences sp = context.getSharedPreferences("set_exit_state", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("exit_state", isExit);
        editor.commit();
    }

    public static boolean getExitState(Context context ) {
        SharedPreferences sp = context.getSharedPreferences("set_exit_state", Context.MODE_PRIVATE);
        // Returns false before setExitState has stored anything.
        return sp.getBoolean("exit_state", false);
    }

    public static void setUserId(Context context, String userId) {
        SharedPreferences sp = context.getSharedPreferences("set_userId", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("userId", userId);
        editor.commit();
    }

    public static String getUserId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("set_userId", Context.MODE_PRIVATE);
        // Returns an empty string before setUserId has ever run.
        return sp.getString("userId", "");
    }

    /**
     * Stores the picture value together with its enabledFrom and enableTo strings in one commit,
     * so all three keys change together.
     */
    public static void setLauncherPicPref(Context context, String value, String enabledFrom, String enableTo) {
        SharedPreferences sp = context.getSharedPreferences("launcher_pic_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("launcher_pic", value);
        editor.putString("enabled_from", enabledFrom);
        editor.putString("enable_to", enableTo);
        editor.commit();
    }


    /**
     * Only the picture value is read back here; enabled_from and enable_to have no getter in this
     * class.
     */
    public static String getLauncherPicPref(Context context) {
        SharedPreferences sp = context.getSharedPreferences("launcher_pic_pre", Context.MODE_PRIVATE);
        return sp.getString("launcher_pic", "");
    }


    /**
     * Each wearer and target pair gets its own boolean key in power_lower_pre. For example,
     * wearerId "w1" and targetId "t2" give the key w1_power_lower_20_t2.
     */
    public static void setPowerLower20Percent(Context context, boolean powerLower, String targetId, String wearerId) {
        SharedPreferences sp = context.getSharedPreferences("power_lower_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(wearerId + "_power_lower_20_" + targetId, powerLower);
        editor.commit();
    }

    public static boolean getPowerLower20Percent(Context context, String targetId, String wearerId) {
        SharedPreferences sp = context.getSharedPreferences("power_lower_pre", Context.MODE_PRIVATE);
        return sp.getBoolean(wearerId + "_power_lower_20_" + targetId, false);
    }

    /**
     * Uses a separate _power_lower_10_ key in the same file, so the 10 percent and 20 percent
     * flags for one pair never overwrite each other.
     */
    public static void setPowerLower10Percent(Context context, boolean powerLower, String targetId, String wearerId) {
        SharedPreferences sp = context.getSharedPreferences("power_lower_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(wearerId + "_power_lower_10_" + targetId, powerLower);
        editor.commit();
    }

    public static boolean getPowerLower10Percent(Context context, String targetId, String wearerId) {
        SharedPreferences sp = context.getSharedPreferences("power_lower_pre", Context.MODE_PRIVATE);
        return sp.getBoolean(wearerId + "_power_lower_10_" + targetId, false);
    }

    public static void setWearerQRCodeTime(Context context, String wearerId, String time) {
        SharedPreferences sp = context.getSharedPreferences("wearer_qrcode_pre", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("wearer_qrcode_" + wearerId, time);
        editor.commit();
    }

    public static String getWearerQRCodeTime(Context context, String wearerId) {
        SharedPreferences sp = context.getSharedPreferences("wearer_qrcode_pre", Context.MODE_PRIVATE);
        // Falls back to a fixed label string, not an empty one, when no time is stored for this
        // wearer.
        return sp.getString("wearer_qrcode_" + wearerId, "二维码生成时间:");
    }

    public static int getGameDuration(Context context) {
        SharedPreferences sp = context.getSharedPreferences("game_duration", Context.MODE_PRIVATE);
        // Defaults to 15 when no duration has been saved.
        return sp.getInt("game_duration", 15);
    }

    public static void setGameDuration(Context context, int value) {
        SharedPreferences sp = context.getSharedPreferences("game_duration", Context.MODE_PRIVATE);
        SharedPreferences.Editor shred = sp.edit();
        shred.putInt("game_duration", value);
        shred.commit();
    }

    public static void setLocationUseBt(Context context, boolean value) {
        SharedPreferences sp = context.getSharedPreferences("bt_location",Context.MODE_PRIVATE);
        SharedPreferences.Editor shred = sp.edit();
        shred.putBoolean("bt_location", value);
        shred.commit();

    }

    public static boolean getLocationUseBt(Context context) {
        SharedPreferences sp = context.getSharedPreferences("bt_location", Context.MODE_PRIVATE);
        // Returns false until setLocationUseBt has stored a value.
        return sp.getBoolean("bt_location", false);
    }

    public static void setTrackerFirstTimePref(Context context, String userId, String time) {
        SharedPreferences sp = context
                .getSharedPreferences("tracker_first_time", Context.MODE_PRIVATE);
        SharedPreferences.Editor shred = sp.edit();
        // The key is key_nameex_ followed by the user id, so each user's first time lives under
        // its own key in one shared file.
        shred.putString("key_nameex_" + userId, time);
        shred.commit();
    }

    public static String getTrackerFirstTimePref(Context context, String userId) {
        SharedPreferences sp = context
                .getSharedPreferences("tracker_first_time", Context.MODE_PRIVATE);
        // When nothing is stored, this returns the current moment formatted as yyyy-MM-dd
        // HH:mm:ss. That default is not saved, so each call without a stored value yields a fresh
        // time.
        return sp.getString("key_nameex_" + userId, DateFormatUtils.format(new Date(), "yyyy-MM-dd HH:mm:ss"));
    }

    /**
     * 缓存地址部分
     */
    private static final String SHARED_PREFERENCES_ADDRESS = "com.teldalia.kt.loc.address";

    /**
     * The long timestamp is kept in the same file as the cached address strings, so callers of the
     * public putValue must not use "time" as pkey.
     */
    private static final String KEY_TIME = "time";

    /**
     * 24*60*60*1000 is 86,400,000 ms per day, and ten days is 864,000,000 ms. That still fits in
     * an int before it is widened to long.
     */
    private static final long DEFAULT_SAVE_TIME = 24 * 60 * 60 * 1000 * 10;//10 days

    /**
     * Reads a cached string with no age check. An expired cache is only cleared by the next
     * putValue.
     */
    public static String getValue(Context context, String pkey, String defvalue) {
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_ADDRESS, Context.MODE_PRIVATE);
        return prefs.getString(pkey, defvalue);
    }

    public static void putValue(Context context, String pkey, String value) {
        if (context == null) {
            return;
        }
        // The age check runs before the write, so a clear triggered here wipes the old entries but
        // not the value written just after it.
        refreshSaveTime(context);
        SharedPreferences imei = context.getSharedPreferences(SHARED_PREFERENCES_ADDRESS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = imei.edit();
        editor.putString(pkey, value);
        editor.commit();
    }

    /**
     * Returns -1 for a null context. Otherwise it returns the stored timestamp, or defvalue when
     * none is stored.
     */
    private static long getValue(Context context, long defvalue) {
        if (context == null) {
            Log.i("tag", "context == null ");
            return -1;
        }
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_ADDRESS, Context.MODE_PRIVATE);
        return prefs.getLong(KEY_TIME, defvalue);
    }

    private static void putValue(Context context, long value) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_ADDRESS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(KEY_TIME, value);
        editor.commit();
    }

    /**
     * Clears every key in the address file, including the timestamp, so the next refreshSaveTime
     * reads 0 and records a new start time.
     */
    private static void delValue(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(SHARED_PREFERENCES_ADDRESS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    // Records the first save time, and clears the address cache once it is older than DEFAULT_SAVE_TIME
    private static void refreshSaveTime(Context context) {
        // A default of 0 means no timestamp has been stored yet.
        long time = getValue(context, 0);
        long now = System.currentTimeMillis();
        // With time 0 the current time becomes the start. Otherwise, a start 864,000,001 ms ago is
        // past the ten-day limit and triggers a full clear.
        if (time == 0) {
            if (context == null) {
                return;
            }
            putValue(context, now);
        } else if ((now - time) > DEFAULT_SAVE_TIME) {
            delValue(context);
        }

    }

}
