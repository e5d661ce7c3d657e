package com.teldalia.kt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.res.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * App-wide settings and helpers: the preferences of each login method, the back-end addresses
 * (read from PreferenceUtil's server settings on each call), protocol constants, the app's folders
 * and small time, dialog and device helpers.
 */
public class Utils {

    /** Encrypted socket protocol (Packet treats "1.0.2" as the legacy plaintext one). */
    public static final String PROTOCAL_VERSION = "1.0.4";
    /** Long-socket port; the stand-in back end listens on it. */
    public static final int LONG_SOCKET_POOT = 6689;
    /** Placeholder back end, used while a server setting is empty. */
    private static final String DEFAULT_HOST = "socket.watch-service.example";
    /**
     * The default bases end with "/" because callers append paths such as "pic/" directly.
     */
    private static final String DEFAULT_API_URL = "https://api.watch-service.example/";
    private static final String DEFAULT_TMS_URL = "https://tms.watch-service.example/";
    /** Hosts the socket rotates through after a connect timeout. */
    public static final String[] KT_HOSTS = {DEFAULT_HOST};
    /** RSA public key of the back end (decimal), wrapping the login JSON; RsaCodeGetMessage may replace it. */
    public static String MODULUS = "150528453517191869825263913372858154192563474139688860114327513719464697791072136919465"
            + "751479383921422714475986122412173626439155924959012062985960336829859946300846908060667441341852675903788004"
            + "060574533062276952066109983895550320087544935142327320669644771886987661915260178099360838658644678380847443424391";
    /**
     * The exponent is decimal text and is used together with MODULUS.
     */
    public static String PUBLIC_EXPONENT = "65537";

    public static final String OS = "Android " + Build.VERSION.RELEASE;
    /** Brand flag of another edition (hand-entry binding, other contact channels); off here. */
    public static final boolean isBIPY = false;
    /** "No position" marker: a position at 0/0 counts as unknown. */
    public static final double DEFAULT_LAT = 0.0;
    public static final double DEFAULT_LON = 0.0;

    /**
     * Fixed when the class loads; every folder below ends with "/", so file names are appended
     * straight on.
     */
    public static final String PATH_ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/lovearound/";
    public static final String AMR_PATH = PATH_ROOT + "voice/";
    public static final String HEAD_PATH = PATH_ROOT + "head/";
    public static final String IMAGE_TEMP = PATH_ROOT + "temp/";
    public static final String IMAGE_BLUFRIE = PATH_ROOT + "blufriends/";
    public static final String ZIP_PATH = PATH_ROOT + "emotion/";
    public static final String UPDATA_PATH = PATH_ROOT + "update/";

    public static Context mContext;
    /**
     * Stays empty until init runs.
     */
    public static String mAppVersion = "";
    /** Picture server; wishes replies replace it with the server's imageServerUrl. */
    public static String URL_PIC_DOWNLOAD;
    /**
     * Set only in init, so later changes to the API setting do not reach either picture URL.
     */
    public static String URL_PIC_UPLOAD;
    /** Feature list of each product id (lower case), copied per watch into LoveSdk.extraInfoMap; see FunUtils. */
    public static final Map<String, String> mFunMap = new HashMap<String, String>();

    public static boolean thread_flag;
    public static boolean login_ok;
    public static boolean is_login_state;
    public static boolean user_lock_state;

    /**
     * Seeded with the start time so ids differ across restarts; incrementAndGet keeps them unique
     * across threads within one run.
     */
    private static final AtomicLong DELAY_ID = new AtomicLong(System.currentTimeMillis());

    static {
        // Each value is a comma-separated list of feature names with no spaces.
        mFunMap.put("kt01w", "ringmode,alarm,reset");
        mFunMap.put("kt04", "weekrepeat,frequentpos,silence,autopower,ringmode,alarm,autoanswer,wifi,allcall,reset,hour24,photo,magiclamp");
        mFunMap.put("kt04se", "weekrepeat,frequentpos,silence,autopower,ringmode,alarm,autoanswer,wifi,allcall,reset,hour24,photo,magiclamp,blefriends,bleupdate");
        mFunMap.put("t1501", "ringmode,alarm,reset,ctts,qcharge");
        mFunMap.put("t1503c", "weekrepeat,frequentpos,silence,ringmode,alarm,reset,hour24,photo,3rdrelation");
        mFunMap.put("t1506", "weekrepeat,frequentpos,silence,autopower,alarm,reset,hour24,photo,3rdrelation,homenav,serveralarm");
        mFunMap.put("t1601", "weekrepeat,frequentpos,silence,autopower,ringmode,alarm,reset,hour24,photo,3rdrelation,magiclamp,blefriends,bleupdate,serveralarm");
    }

    /** Called once at start; the picture URLs are built from the API base as set at that time. */
    public static void init(Context context) {
        // This must come first, because getUrl2Str below and the other getters read mContext.
        mContext = context;
        mAppVersion = getAppVersion(context);
        // With an empty API setting these become DEFAULT_API_URL + "pic/" and DEFAULT_API_URL +
        // "upload".
        URL_PIC_DOWNLOAD = getUrl2Str() + "pic/";
        URL_PIC_UPLOAD = getUrl2Str() + "upload";
    }

    // ---------------------------------------------------------------- back end

    public static String getHostStr(Context context) {
        String host = PreferenceUtil.getUrl(context);
        // An empty or null setting falls back to DEFAULT_HOST.
        return TextUtils.isEmpty(host) ? DEFAULT_HOST : host;
    }

    public static String getUrl2Str() {
        String url = PreferenceUtil.getUrl2(mContext);
        return TextUtils.isEmpty(url) ? DEFAULT_API_URL : url;
    }

    public static String getTmsUrlStr() {
        String url = PreferenceUtil.getUrl3(mContext);
        // Here the stored text "null" also counts as empty, unlike in the other two getters.
        return TextUtils.isEmpty(url) || "null".equals(url) ? DEFAULT_TMS_URL : url;
    }

    /** Session 3DES key, generated at every start (LoveAroundApp). */
    public static String get3DesCode() {
        // Read from the current login method's file; it is an empty string when nothing is stored.
        return getStringSharedPreferences(mContext, "key_3des_code", SocketManager.loginMethod);
    }

    /** A fresh id for a request's sequence field and its delayed timeout. */
    public static String getDalayTimeId() {
        // Each call gives the next number: a counter seeded with 1000 would give "1001" first.
        return String.valueOf(DELAY_ID.incrementAndGet());
    }

    /** Client code of this app on the back end. */
    public static String getRegisterId() {
        return "pomo";
    }

    public static String getDeviceToken(Context context) {
        // ANDROID_ID is a hex string that can change after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getLanguage() {
        // This is the JVM default locale, such as "en_US"; it can differ from getLocale, which
        // reads the resources' configuration.
        return Locale.getDefault().toString();
    }

    public static String getLocale(Context context) {
        return context.getResources().getConfiguration().locale.toString();
    }

    /** The chosen map ("key_maptype": 0 AMap, 1 Google), so the server can pick the datum. */
    public static String getMapType() {
        // Read from the current login method's file; the default is 0, meaning AMap.
        return String.valueOf(getIntSharedPreferences(mContext, "key_maptype", 0, SocketManager.loginMethod));
    }

    /** Status "2" of a reply means the watch is not online. */
    public static boolean isNotOnLine(String status) {
        return "2".equals(status);
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty version rather than an exception.
            return "";
        }
    }

    // ---------------------------------------------------------------- preferences

    /** Each login method keeps its own preference file. */
    private static SharedPreferences prefs(Context context, int loginMethod) {
        // For example, login method 2 uses the file "lovearound_2"; a key written under one method
        // cannot be read under another.
        return context.getSharedPreferences("lovearound_" + loginMethod, Context.MODE_PRIVATE);
    }

    /** Stores a String, Boolean, Integer or Long under its own type. */
    public static void setSharedPreferencesAll(Context context, Object value, String key, int loginMethod) {
        SharedPreferences.Editor editor = prefs(context, loginMethod).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Float included, is stored as its toString text; a null value removes
            // the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // commit writes synchronously and blocks the calling thread until the file is saved.
        editor.commit();
    }

    public static void setSharedPreferencesAll(Context context, String[] values, String[] keys, int loginMethod) {
        SharedPreferences.Editor editor = prefs(context, loginMethod).edit();
        // keys drives the loop, so values must be at least as long, or
        // ArrayIndexOutOfBoundsException is thrown before anything is committed.
        for (int i = 0; i < keys.length; i++) {
            editor.putString(keys[i], values[i]);
        }
        editor.commit();
    }

    public static String getStringSharedPreferences(Context context, String key, int loginMethod) {
        // A missing key gives an empty string, not null.
        return getStringSharedPreferences(context, key, "", loginMethod);
    }

    public static String getStringSharedPreferences(Context context, String key, String def, int loginMethod) {
        return prefs(context, loginMethod).getString(key, def);
    }

    public static boolean getBooleanSharedPreferences(Context context, String key, int loginMethod) {
        // A missing key reads as false.
        return prefs(context, loginMethod).getBoolean(key, false);
    }

    public static int getIntSharedPreferences(Context context, String key, int def, int loginMethod) {
        return prefs(context, loginMethod).getInt(key, def);
    }

    public static long getLongSharedPreferences(Context context, String key, long def, int loginMethod) {
        return prefs(context, loginMethod).getLong(key, def);
    }

    /**
     * Per-wearer switch lists saved under key + wearerId: each map holds imei -> imei followed by
     * the flag (imei "123" switched on is "1231").
     */
    public static List<Map<String, String>> getPositionInfo(Context context, String wearerId, String key) {
        // Gson returns null for the empty string stored under a missing key, and the next line
        // turns that into an empty list.
        List<Map<String, String>> list = new Gson().fromJson(getStringSharedPreferences(context, key + wearerId,
                SocketManager.loginMethod), new TypeToken<List<Map<String, String>>>() {
        }.getType());
        return list == null ? new ArrayList<Map<String, String>>() : list;
    }

    public static void savePositionInfo(Context context, String wearerId, List<Map<String, String>> list, String key) {
        // The whole list is rewritten as one JSON string under key + wearerId.
        setSharedPreferencesAll(context, new Gson().toJson(list), key + wearerId, SocketManager.loginMethod);
    }

    /** The flag stored for imei in entry index of the list, 0 when nothing is stored. */
    public static int getPositionkey(Context context, String wearerId, String imei, int index, String key) {
        List<Map<String, String>> list = getPositionInfo(context, wearerId, key);
        String value = index < list.size() ? list.get(index).get(imei) : null;
        // With imei "123", the value "1231" gives 1; a value no longer than the imei, or an index
        // past the end, gives 0; non-digit text after the imei throws NumberFormatException.
        return value == null || value.length() <= imei.length() ? 0 : Integer.parseInt(value.substring(imei.length()));
    }

    /** True while none of the wearer's arrival marks (type 0) is switched on. */
    public static boolean getLocationMarkStatus2(Context context, String wearerId) {
        // Without tracker data or without marks, the result is true.
        List<LocationMark> marks = LoveSdk.getLoveSdk().trackerData == null ? null
                : LoveSdk.getLoveSdk().trackerData.getLocationMarks(wearerId, 0);
        if (marks != null) {
            for (LocationMark mark : marks) {
                if (mark.enabled) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Shortcut flags saved by ShortcutSetActivity ("1,0,1,"), or the default set. */
    public static int[] getFunctionList(Context context, String wearerName) {
        String saved = getStringSharedPreferences(context, "key_shortcut_" + wearerName, SocketManager.loginMethod);
        if (TextUtils.isEmpty(saved)) {
            // By default the first five of the 13 shortcuts are on and the other eight off.
            return new int[]{1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0};
        }
        // split drops the trailing empty part, so "1,0,1," gives {1, 0, 1}; a non-numeric part
        // throws NumberFormatException.
        String[] parts = saved.split(",");
        int[] flags = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            flags[i] = Integer.parseInt(parts[i]);
        }
        return flags;
    }

    // ---------------------------------------------------------------- files

    /** A voice file: AMR_PATH/folder/name.amr (AudioMsgPush writes received ones there too). */
    public static File getRecorderFile(String folder, String fileName) {
        File dir = new File(AMR_PATH + folder);
        // The mkdirs result is not checked; the File is returned whether or not the folder exists.
        dir.mkdirs();
        return new File(dir, fileName + ".amr");
    }

    /** A chat picture: PATH_ROOT/userId/image/imei/name.jpg. */
    public static File getImageFilePath(String userId, String fileName, String imei) {
        // Each user and watch gets its own folder, e.g. PATH_ROOT + "u1/image/123/a.jpg".
        File dir = new File(PATH_ROOT + userId + "/image/" + imei);
        dir.mkdirs();
        return new File(dir, fileName + ".jpg");
    }

    // ---------------------------------------------------------------- time

    /** yyMMddHHmmss, the form of the watch's fix times. */
    public static String getCurrentTime() {
        // Locale.US keeps the digits ASCII whatever the phone language.
        return new SimpleDateFormat("yyMMddHHmmss", Locale.US).format(new Date());
    }

    public static String getHourMinute() {
        return new SimpleDateFormat("HHmm", Locale.US).format(new Date());
    }

    public static String getFormartTime(int hour, int minute) {
        // For example, 9 and 5 give "09:05".
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public static String formatString(Date date) {
        return DisplayUtil.formatString(date);
    }

    /** A time in seconds since 1970 as "yyyy-MM-dd HH:mm". */
    public static String getTimeFromSec(String seconds) {
        // Seconds are multiplied by 1000 into milliseconds and shown in the phone's time zone;
        // non-numeric input throws NumberFormatException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(Long.parseLong(seconds) * 1000));
    }

    // ---------------------------------------------------------------- device and UI

    /** Sizes a dialog window to a share of the screen width. */
    public static void setParams(WindowManager.LayoutParams lp, Context context, double widthRatio) {
        // A 1080-pixel-wide screen with ratio 0.8 gives 864; any fraction is cut off.
        lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
    }

    /** Sizes a dialog window to shares of the screen height and width. */
    public static void setParams(WindowManager.LayoutParams lp, Context context, double heightRatio, double widthRatio) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height and width are each cut to whole pixels, e.g. 1920 * 0.5 gives 960.
        lp.height = (int) (dm.heightPixels * heightRatio);
        lp.width = (int) (dm.widthPixels * widthRatio);
    }

    public static boolean isHasBleSystemFeatureNoDialog(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /** As isHasBleSystemFeatureNoDialog, telling the user when the phone lacks Bluetooth LE. */
    public static boolean isHasBleSystemFeature(Context context) {
        boolean has = isHasBleSystemFeatureNoDialog(context);
        if (!has) {
            Toast.makeText(context, context.getString(R.string.ble_not_support), Toast.LENGTH_SHORT).show();
        }
        return has;
    }

    /** Shows the network error dialog and returns true when there is no network. */
    public static boolean showNetErrDialog(Context context) {
        // With a network nothing is shown.
        if (SocketUtils.hasNetwork(context)) {
            return false;
        }
        new MyDialog(context).showOkDialog(context.getString(R.string.dialog_title),
                context.getString(R.string.err_network), context.getString(R.string.btn_ok)).show();
        return true;
    }

    /** Bluetooth went off: the BLE service drops the link of every watch with the guard on. */
    public static void broadcastBleManager(Context context) {
        // When there is no wearer list, nothing is sent.
        if (LoveSdk.getLoveSdk().getWearers() != null) {
            for (Wearer wearer : LoveSdk.getLoveSdk().getWearers()) {
                if (LoveSdk.getLoveSdk().isBleEnabled(wearer.imei)) {
                    // The watch's imei is passed as the "deviceName" extra.
                    SendBroadcasts.sendBleGattClose(context, wearer.imei);
                }
            }
        }
    }
}
