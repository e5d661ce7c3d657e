/*
 * Holds one process-wide session object for a watch-tracking app. It keeps the signed-in user's
 * uuid, the loaded tracker data with its wearers, and many caches keyed by a device's imei: alert
 * areas, location alerts, tariff results, Bluetooth friends, alert times and logs, and Bluetooth
 * state. Network work goes to the static SocketManager and SocketUtils, and background work to the
 * service helpers and to task threads built with this instance. Android dialogs and toasts report
 * results, and playReminder adds a sound or vibration to some of them. Every preference read and
 * write uses the context stored by setContext, under the key set of the current
 * SocketManager.loginMethod.
 */
package com.teldalia.kt.loc;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.DPoint;
import com.teldalia.kt.loc.data.ActivityData;
import com.teldalia.kt.loc.data.AlarmRing;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.Areas;
import com.teldalia.kt.loc.data.BleData;
import com.teldalia.kt.loc.data.FamilyNumber;
import com.teldalia.kt.loc.data.GameData;
import com.teldalia.kt.loc.data.InsuranceCompany;
import com.teldalia.kt.loc.data.InsurancePolicy;
import com.teldalia.kt.loc.data.LocAlertLogData;
import com.teldalia.kt.loc.data.LocationAlert;
import com.teldalia.kt.loc.data.LocationAlertData;
import com.teldalia.kt.loc.data.NewFamilyNumData;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.NewLocalertTimeData;
import com.teldalia.kt.loc.data.QuietTime;
import com.teldalia.kt.loc.data.TrackerBluFriendsData;
import com.teldalia.kt.loc.data.TrackerData;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.Wearer;
import com.teldalia.kt.loc.data.WearerPara;
import com.teldalia.kt.loc.data.WishesData;
import com.teldalia.kt.loc.data.response.AllTrackerLocDataResponseData;
import com.teldalia.kt.loc.data.response.AutoPowerResponseData;
import com.teldalia.kt.loc.data.response.TrackerBluFriendsDataResponseData;
import com.teldalia.kt.loc.data.response.TrackerLocSMSResponseData;
import com.teldalia.kt.loc.data.response.TrackerRelationResponseData;
import com.teldalia.kt.loc.data.response.TrackerTariffDataResponseData;
import com.teldalia.kt.loc.longsocket.LongSocketCmd;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.loc.service.BluetoothLeService;
import com.teldalia.kt.loc.service.LoveAroundService;
import com.teldalia.kt.loc.service.ServiceUtils;
import com.teldalia.kt.res.ConfirmDialog;
import com.teldalia.kt.utils.BleUtils;
import com.teldalia.kt.utils.DES;
import com.teldalia.kt.utils.Encrypt;
import com.teldalia.kt.utils.FileUtils;
import com.teldalia.kt.utils.LocAleartUtil;
import com.teldalia.kt.utils.LocationAlertUtil;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class LoveSdk {

	/**
	 * The shared instance, created lazily by getLoveSdk and never replaced afterwards.
	 */
	private static LoveSdk mLoveSdk = null;
	/**
	 * One listener object, built with this instance and reused by every one-shot location request
	 * that startLocate starts.
	 */
	AMapLocationListener locationListener = new TrackerLocationListener(this);

	@SuppressLint("HandlerLeak")
	Handler handler = new DestroyHandler(this);

	/**
	 * Returns the same instance on every call after the first. The task classes started below
	 * receive this instance directly, while isSmsLocEnabled and the alert-time checks reach it
	 * through this getter.
	 */
	public static LoveSdk getLoveSdk() {
		if (mLoveSdk == null) {
			mLoveSdk = new LoveSdk();
		}
		return mLoveSdk;
	}

	public TrackerRelationResponseData relationResponse;

	/**
	 * 用户的uuid
	 */
	public String uuid = "";
	/**
	 * Set by startLocate to the imei whose position is being requested. It is package-private, so
	 * classes in the same package can read it.
	 */
	String locatingImei;

	/**
	 * 应用程序的context
	 */
	public Context context;

	/**
	 * 用户下的追踪器数据
	 */
	public TrackerData trackerData;
	/**
	 * 当前选择的追踪器用户
	 */
	public Wearer currentWearer;

	/**
	 * The latest data for each imei, filled by loadLeastTrackerData. startLocate only proceeds
	 * when this map holds a located entry for the requested imei.
	 */
	public Map<String, TrackerLeastData> trackerLeastDataMap = new HashMap<String, TrackerLeastData>();

	public AllTrackerLocDataResponseData allTrackerLocData;

	AMapLocationClient locationClient;

	/**
	 * Holds an entry for each imei that setBleScan has registered for scanning. isBleWearer tests
	 * membership here, setBleScan removes entries when scanning stops, and clearSession empties
	 * the map.
	 */
	public HashMap<String, BleData> bleDeviceMap = new HashMap<String, BleData>();

	/**
	 * Maps each imei to 1 (on or connected) or 0 (off). getBleState reads an imei that is absent
	 * as 0.
	 */
	public HashMap<String, Integer> bleStateMap = new HashMap<String, Integer>();

	public InsuranceCompany insuranceCompany;

	public boolean insuranceEnabled;

	public InsurancePolicy insurancePolicy;

	public static final int REMOVE_LACATION_MANAGER = 1001;

	/**
	 * Request code for the system "enable Bluetooth" prompt. The Activity passed to setBleScan
	 * gets it back in its activity result.
	 */
	public static final int REQUEST_ENABLE_BT = 1005;

	/**
	 * Keeps one area id per imei through setAlertArea, and getAlertAreaId reads it. It is separate
	 * from trackerData.mAlertAreas, which getAlertAreaPoints reads.
	 */
	public List<AlertArea> alertAreas = new ArrayList<AlertArea>();

	/**
	 * Merged from server data by updateLocationAlerts. It matches entries by wearer id and is
	 * looked up by imei in getLocationAlert.
	 */
	public List<LocationAlert> locationAlerts = new ArrayList<LocationAlert>();

	public Map<String, String> extraInfoMap = new HashMap<String, String>();

	/**
	 * Model names keyed by imei. getDeviceType matches them against known model substrings.
	 */
	public Map<String, String> deviceModelMap = new HashMap<String, String>();

	/**
	 * Firmware strings keyed by imei. getDeviceType reads them only for models of type 4.
	 */
	public Map<String, String> firmwareMap = new HashMap<String, String>();

    public Map<String, String>  serverInfoMap = new HashMap<String, String>();

	public List<ActivityData> activities;

	/**
	 * Together with newFamilyNumbers and quietTimes, this map is keyed by imei and emptied for one
	 * device by removeWearerData.
	 */
	public Map<String, List<FamilyNumber>> familyNumbers = new HashMap<String, List<FamilyNumber>>();

	public Map<String, List<NewFamilyNumData>> newFamilyNumbers = new HashMap<String, List<NewFamilyNumData>>();

	public Map<String, List<QuietTime>> quietTimes = new HashMap<String, List<QuietTime>>();

	public Map<String, List<AlarmRing>> alarmRings = new HashMap<String, List<AlarmRing>>();

	public Map<String, GameData> gameDataMap = new HashMap<String, GameData>();

	public Map<String, List<WishesData>> wishesMap = new HashMap<String, List<WishesData>>();

	/** Set when the home pages must be rebuilt (session cleared, wearer edited, shortcuts changed). */
	public boolean loggedOut = false;

	public boolean locationPending = false;

	/**
	 * Records the last scan flag passed to setBleScan, even when the device lacks the Bluetooth LE
	 * feature and nothing else happens.
	 */
	public boolean bleScanRequested = false;

	public boolean notifyEnabled = true;

	public boolean reminderEnabled = true;

	/**
	 * 资费通知数据
	 */
	public List<TrackerTariffDataResponseData> tariffDataList = new ArrayList<TrackerTariffDataResponseData>();

	/**
	 * 设置短信定位返回结果
	 */
	public List<TrackerLocSMSResponseData> smsLocList = new ArrayList<TrackerLocSMSResponseData>();

	/**
	 * Scratch flag for updateTariffData. It stays true only when no stored entry matched the imei
	 * being updated.
	 */
	private boolean tariffMerged = true;

	public static final String TAG = "LOVESDK";

	/**
	 * Keeps the scan branch of setBleScan from opening the system Bluetooth prompt again while one
	 * is pending. enableBle and a scan start on an enabled adapter set it back to false.
	 */
	public boolean bleEnableRequested = false;

	public List<TrackerBluFriendsDataResponseData> bluFriendsList = new ArrayList<TrackerBluFriendsDataResponseData>();

	public HashMap<String, List<Wearer>> wearerGroups = new HashMap<String, List<Wearer>>();

    /**
     * Location alerts per imei. The type filters below separate them by their numeric type field.
     */
    public Map<String, List<NewLocalertData>> localertDataMap = new HashMap<String, List<NewLocalertData>>();

	/**
	 * Alert time settings per imei. getLocalertTimesOfType filters them by type, and the enabled
	 * checks below use type 4.
	 */
	public Map<String, List<NewLocalertTimeData>> localertTimeMap = new HashMap<String, List<NewLocalertTimeData>>();

	/**
	 * Alert log entries per imei in stored order. getLastAlertLog treats the final element as the
	 * newest.
	 */
	public Map<String, List<LocAlertLogData>> alertLogMap = new HashMap<String, List<LocAlertLogData>>();

	public String loginStatus = "false";

    public Map<String, AutoPowerResponseData> autoPowerMap = new HashMap<>();

	/**
	 * Must run before any method that touches preferences, dialogs or system services, because
	 * they all use this context.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	/**
	 * Returns without any change unless a password and a name are stored. That check reads
	 * preferences under the previous SocketManager.loginMethod, because login_method is only
	 * stored afterwards. The static socket flags are set before the socket service starts.
	 */
	public void login(String uuid, int login_method) {
		if (!hasCredentials()) {
			return;
		}
		this.uuid = uuid;
		SocketManager.enableConn = true;
		SocketManager.loginMethod = login_method;
		SocketUtils.startSocketService(context);
	}

	/**
	 * When the field is empty, reads the uuid saved under the current login method and caches it
	 * in the field.
	 */
	public String getUuid() {
		if (TextUtils.isEmpty(uuid)) {
			uuid = Utils.getStringSharedPreferences(context, "key_uuid", SocketManager.loginMethod);
		}
		return uuid;
	}

	/**
	 * A null or empty uuid only replaces the field. A non-empty one is also saved under the login
	 * method's keys and as "temp_uid" in the default preferences, and commit writes it
	 * synchronously.
	 */
	public void setUuid(String uuid) {
		this.uuid = uuid;
		if (!TextUtils.isEmpty(uuid)) {
			Utils.setSharedPreferencesAll(context, this.uuid,
					"key_uuid", SocketManager.loginMethod);
			PreferenceManager.getDefaultSharedPreferences(context).edit()
					.putString("temp_uid", uuid).commit();
		}
	}


	/**
	 * Static, so clearSession does not touch it and its bitmaps outlive a logout.
	 */
	public static final Map<String, Bitmap> mHeadImgMap = new HashMap<String, Bitmap>();

	/**
	 * Picks the first loaded wearer when none has been chosen yet. It returns null while
	 * trackerData is absent or has no wearers.
	 */
	public Wearer getCurrentWearer() {
		if (currentWearer == null) {
			if (getWearers() != null && getWearers().size() > 0) {
				currentWearer = getWearers().get(0);
			}
		}
		return currentWearer;
	}

	/**
	 * A null imei or absent tracker data gives null. An imei with no matching wearer gives the
	 * currentWearer field as it stands, not a wearer chosen by getCurrentWearer, so the result can
	 * still be null.
	 */
	public Wearer getWearerByImei(String imei) {
		if (imei == null) {
			return null;
		}
		if (trackerData != null && trackerData.mWearers != null) {
			for (Wearer wearer : trackerData.mWearers) {
				if (wearer.imei.equals(imei)) {
					return wearer;
				}
			}
			return currentWearer;
		}
		return null;
	}

	/**
	 * Returns trackerData's own list, so changes made by a caller show up in the session data.
	 */
	public List<Wearer> getWearers() {
		if (trackerData != null) {
			return trackerData.mWearers;
		}
		return null;
	}

	/**
	 * 获取手表昵称
	 * 
	 * @param imei
	 * @return
	 */
	public String getWearerName(String imei) {
		// Returns an empty string, never null, for a null imei, missing data or no match, so
		// callers can put the result straight into formatted text.
		if (imei == null) {
			return "";
		}
		if (trackerData != null && trackerData.mWearers != null) {
			for (Wearer wearer : trackerData.mWearers) {
				if (wearer.imei.equals(imei)) {
					return wearer.name;
				}
			}

		}
		return "";
	}

	/**
	 * 获取手表id
	 * 
	 * @param imei
	 * @return
	 */
	public String getWearerId(String imei) {
		// Like getWearerName but returns the wearer's getWearerId(). getWearerIdByImei reads the
		// id field instead.
		if (imei == null) {
			return "";
		}
		if (trackerData != null && trackerData.mWearers != null) {
			for (Wearer wearer : trackerData.mWearers) {
				if (wearer.imei.equals(imei)) {
					return wearer.getWearerId();
				}
			}

		}
		return "";
	}

	/**
	 * Falls back to "2" when no wearer is selected or it has no version data. It reads the field
	 * directly, so it does not pick a first wearer the way getCurrentWearer does.
	 */
	public String getServerVersion() {
		if (currentWearer != null && currentWearer.versionData != null) {
			return currentWearer.versionData.versionServer;
		}
		return "2";
	}

	/**
	 * Any failure while parsing, and any null, missing or shorter than 4 character model, gives
	 * type 1.
	 */
	public int getDeviceType(String imei) {
		if (imei != null) {
			try {
				String model = deviceModelMap.get(imei);
				if (model != null && model.length() >= 4) {
					// Substring checks run on the lower-cased model in this order, and the first
					// hit wins. For example "KT01W-A" gives 3 and "T1503C" gives 5.
					if (model.toLowerCase().contains("kt01w")) {
						return 3;
					}
					if (model.toLowerCase().contains("t1501")) {
						return 3;
					}
					if (model.toLowerCase().contains("t1503c")) {
						return 5;
					}
					if (model.toLowerCase().contains("t1506")) {
						return 6;
					}
					if (model.toLowerCase().contains("kt04se")) {
						return 4;
					}
					if (model.toLowerCase().contains("t1601")) {
						return 4;
					}
					// Otherwise the fourth character must be a digit. For example "kt02x" reads
					// "2" and returns 2, and "ktabc" throws NumberFormatException, which ends in
					// type 1.
					int deviceType = Integer.valueOf(model.substring(3, 4));
					if (deviceType != 4) {
						return deviceType;
					}

					// Type 4 with no firmware recorded is returned as 4.
					String firmware = firmwareMap.get(imei);
					if (firmware == null) {
						return deviceType;
					}

					// Takes the text from the last "sv". For "kt04_sv65_spl_sv0" that is "sv0", so
					// sv becomes 0. Firmware without "sv" makes lastIndexOf return -1, substring
					// throws, and the result is 1, so for type 4 the firmware only decides between
					// 4 and 1.
					int lastIndexOf = firmware.lastIndexOf("sv");
					firmware = firmware.substring(lastIndexOf);
					String svs[] = firmware.split("_");
					if (svs.length > 0) {
						int sv = Integer.valueOf(svs[0].substring(2));
						if (sv > 64) {
							//kt04_sv65_spl_sv0
						    return deviceType;
						}
						return deviceType;
					}
				}

			} catch (Exception ex) {
				return 1;
			}
		}
		return 1;
	}

	/**
	 * Static, so it can run without a live session. It clears the connection and login flags first
	 * and then stops the socket, love-round and scan services. The Bluetooth service is stopped
	 * only when ServiceUtils.isServiceRuning reports true.
	 */
	public static void endSocket(Context context) {
		SocketManager.isConnected.set(false);
		Utils.thread_flag = false;
		Utils.is_login_state = false;
		SocketUtils.stopSocketService(context);
		ServiceUtils.stopLoveRoundService(context);
		if(ServiceUtils.isServiceRuning(context)){
			//蓝牙配对，关闭时停止
			ServiceUtils.stopBleService(context);
		}
		ServiceUtils.stopScanService(context);
	}

	/**
	 * 清理用户信息
	 */
	public void clearSession() {
		// Resets the signed-in state, but the per-imei maps such as familyNumbers,
		// localertDataMap, tariffDataList and bleStateMap keep their contents. The location client
		// reference is dropped without any method being called on it.
		trackerData = null;
		currentWearer = null;
		allTrackerLocData = null;
		trackerLeastDataMap.clear();
		locationClient = null;
		// The next session's home pages are rebuilt from scratch.
		loggedOut = true;
		// token is static, so clearing it here affects every reader of LoveSdk.token.
		token = "";
		bleDeviceMap.clear();
	}

	/**
	 * Drops the cached numbers and quiet times for one imei and resets its settings in trackerData
	 * when that is loaded. Alert data for the imei is removed separately by clearAllAlerts.
	 */
	public void removeWearerData(String imei) {
		if (familyNumbers.containsKey(imei)) {
			familyNumbers.remove(imei);
		}
		if (newFamilyNumbers.containsKey(imei)) {
			newFamilyNumbers.remove(imei);
		}
		if (quietTimes.containsKey(imei)) {
			quietTimes.remove(imei);
		}
		if (trackerData != null) {
			trackerData.resetWearerSet(imei);
		}
	}

	/**
	 * The stored value goes through DES.crypt. Only an Error thrown there (not an Exception)
	 * switches to Encrypt.decryptPwd. The result is true only when both the processed password and
	 * the stored name are non-empty.
	 */
	public boolean hasCredentials() {
		String value = Utils.getStringSharedPreferences(context, "password", SocketManager.loginMethod);
		String password;
		try {
			password = new DES().crypt(value, "ENCODE", DES.getCodeKey());
		} catch (Error e) {
			password = Encrypt.decryptPwd(value);
		}
		String nameEx = getNameEx();
		return !TextUtils.isEmpty(password) && !TextUtils.isEmpty(nameEx);
	}

	/**
	 * True only when a non-empty "source" is stored for the current login method.
	 */
	public boolean isThirdPartyLogin() {
		String source = Utils.getStringSharedPreferences(context, "source", SocketManager.loginMethod);
		if (source == null) {
			return false;
		} else if (source.length() < 1) {
			return false;
		}
		return true;
	}

	public String getNameEx() {
		return Utils.getStringSharedPreferences(context, "key_nameex", SocketManager.loginMethod);
	}

	/**
	 * Guest mode is a session the SDK (LoveAroundSDK) opened with its generated "tailand_" account,
	 * which has no profile and no password of its own.
	 */
	public boolean isGuestMode() {
		String nameEx = getNameEx();
		return nameEx != null && nameEx.startsWith("tailand_");
	}

	/**
	 * The login form is not filled in from a stored account that the user never typed: a
	 * third-party or a guest login.
	 */
	public boolean isAutoFillDisabled() {
		return isThirdPartyLogin() || isGuestMode();
	}


    /**
     * Starts AvatarSyncTask on a new thread only when at least one wearer is loaded. Each call
     * starts another thread, and the three methods below follow the same pattern with their own
     * tasks.
     */
    public void startWearerSync() {
		boolean isApSdk = trackerData != null && trackerData.mWearers != null
				&& trackerData.mWearers.size() > 0;
		if (isApSdk) {
			new Thread(new AvatarSyncTask(this)).start();
		}

	}

    public void startWearerPoll() {
        boolean isApSdk = trackerData != null && trackerData.mWearers != null
                && trackerData.mWearers.size() > 0;
        if (isApSdk) {
            new Thread(new LocMarkQueryTask(this)).start();
        }

    }

    public void startWearerUpdate() {
        boolean isApSdk = trackerData != null && trackerData.mWearers != null
                && trackerData.mWearers.size() > 0;
        if (isApSdk) {
            new Thread(new NewLocAlertQueryTask(this)).start();
        }

    }

    public void startWearerRefresh() {
        boolean isApSdk = trackerData != null && trackerData.mWearers != null
                && trackerData.mWearers.size() > 0;
        if (isApSdk) {
            new Thread(new WorkModeQueryTask(this)).start();
        }
    }

	/**
	 * Adds or overwrites an entry per imei from trackerData. Imeis that no longer appear in the
	 * list keep their old entries, and a later element with the same imei replaces an earlier one.
	 */
	public void loadLeastTrackerData() {
		if (trackerData != null && trackerData.mLeastTrackerDatas != null) {
			for (TrackerLeastData data : trackerData.mLeastTrackerDatas) {
				trackerLeastDataMap.put(data.imei, data);
			}

		}
	}

	/**
	 * Queues one socket query for nine wearer parameters of the device. The "smslocSwh" key read
	 * by isSmsLocEnabled is not in this list.
	 */
	public void requestWearerParas(String imei) {
		List<String> keys = new ArrayList<String>();

		keys.add("locMode");
		keys.add("locInterval");
		keys.add("sleepPeriod");
		keys.add("cillLevel");

		keys.add("beltSwh");
		keys.add("blueSwh");
		keys.add("fenceSwh");
		keys.add("cillSwh");
		keys.add("locSwh");
		SocketManager.addWearerParaQueryPkg(imei, keys);
	}

	/**
	 * Returns the first area id stored for the imei, or null when the list is empty or has no
	 * match.
	 */
	public String getAlertAreaId(String imei) {
		if (alertAreas == null || alertAreas.size() <= 0) {
			return null;
		}

		for (AlertArea area : alertAreas) {
			if (area.imei.equals(imei)) {
				return area.areaID;
			}
		}
		return null;
	}

	/**
	 * Replaces the entry for the imei or appends a new one. For [A(x), B(y)] and imei x: A is
	 * removed, the new entry goes to the end as [B, A'], and when the loop reaches it at index 1
	 * it is replaced once more, leaving [B, A''].
	 */
	public void setAlertArea(String imei, String areaID) {
		boolean add = false;
		if (alertAreas == null || alertAreas.size() <= 0) {
			// An empty list just receives the single new entry.
			alertAreas.clear();
			alertAreas.add(new AlertArea(imei, areaID));
			return;
		}

		for (int i = 0; i < alertAreas.size(); i++) {
			if (alertAreas.get(i).imei.equals(imei)) {
				alertAreas.remove(i);
				alertAreas.add(new AlertArea(imei, areaID));
				add = true;
			}
		}
		if (!add) {
			alertAreas.add(new AlertArea(imei, areaID));
		}

	}

	/**
	 * 根据imei获取用户昵称
	 * 
	 * @param imei
	 * @return
	 */
	public String getWearerNickname(String imei) {
		// Returns the wearer's getWearerName(), which may differ from the name field that
		// getWearerName(imei) returns. A null imei never matches and gives an empty string.
		if (trackerData != null && trackerData.mWearers != null) {
			for (Wearer wearer : trackerData.mWearers) {
				if (wearer.imei.equals(imei)) {
					return wearer.getWearerName();
				}
			}

		}
		return "";
	}

	/**
	 * 根据imei获取wearerid
	 * 
	 * @param imei
	 * @return
	 */
	public String getWearerIdByImei(String imei) {
		// Returns the raw id field, or an empty string when nothing matches.
		if (trackerData != null && trackerData.mWearers != null) {
			for (Wearer wearer : trackerData.mWearers) {
				if (wearer.imei.equals(imei)) {
					return wearer.id;
				}
			}

		}
		return "";
	}

	/**
	 * 根据wearerid获取imei
	 * 
	 * @param wearerid
	 * @return
	 */
	public String getImeiByWearerId(String wearerid) {
		// Maps a wearer id back to its imei. updateLocationAlerts uses it to fill each alert's
		// imei, so an unknown wearer leaves an empty string there.
		if (trackerData != null && trackerData.mWearers != null) {
			for (Wearer wearer : trackerData.mWearers) {
				if (wearer.id.equals(wearerid)) {
					return wearer.imei;
				}
			}

		}
		return "";
	}

	/**
	 * Gathers points from trackerData.mAlertAreas rather than the alertAreas field. Several areas
	 * for one imei are joined in list order, and the result is never null.
	 */
	public List<DPoint> getAlertAreaPoints(String imei) {
		List<DPoint> gPoints = new ArrayList<DPoint>();

		if (trackerData != null && trackerData.mAlertAreas != null) {
			for (AlertArea area : trackerData.mAlertAreas) {
				if (area.imei.equals(imei)) {
					gPoints.addAll(area.cors2GeoList());
				}
			}
		}

		return gPoints;
	}

	/**
	 * The reminder plays in every case. The dialog appears only when msg is null or empty, and a
	 * non-empty msg returns right after the sound.
	 */
	public void showKickedDialog(Context context, String msg) {
		playReminder();

		if (!TextUtils.isEmpty(msg)) {
			return;
		}

		Log.i("tag", "被踢 msg is null");

		// The two buttons are handled by LogoutDialogListener. Back presses go to BackKeyBlocker,
		// and cancelling is disabled so the user must pick a button.
		Dialog dialog = new ConfirmDialog(context).createTwoButtonDialog(context.getString(R.string.dialog_err_more_user_login),
						context.getString(R.string.dialog_err_title),
						context.getString(R.string.dialog_err_login),
						context.getString(R.string.dialog_err_exit),
						new LogoutDialogListener(this, context));
		dialog.setOnKeyListener(new BackKeyBlocker(this));
		dialog.show();

		dialog.setCancelable(false);
	}

	public void showHitDialog(Context context, int level, String name, String imei) {
		// The resource receives the name first and the level second, so its placeholders must come
		// in that order.
		String message = String.format(context.getString(R.string.hit_notify_level), name, level);
		showNotification(context, message, 0, name, imei);
	}

	/**
	 * The percent sign is appended after formatting, so the resource needs no escaped "%". Any
	 * exception, such as a placeholder mismatch, is swallowed and no dialog is shown.
	 */
	public void showPowerDialog(Context context, int level, String name) {
		try {
			String message = String.format(context.getString(R.string.power_notify_power), name, level);
			message += "%";
			showNotification(context, message, 0, name, "");
		} catch (Exception ex) {

		}
	}

	public void showWatchNotifyDialog(Context context, String name, String imei) {
		String message = String.format(context.getString(R.string.watch_taken_off), name);
		showNotification(context, message, 0, name, imei);
	}

	private void showNotification(Context context, String message, int type, String name, String imei) {
		// The sound or vibration comes before the one-button warning dialog, whose button is
		// handled by IdleDialogListener.
		playReminder();

		new ConfirmDialog(context).createOneButtonDialog(message, context.getString(R.string.title_warning),
				new IdleDialogListener(this)).show();
	}

	/**
	 * The stored "key_blu_dis" flag for the imei limits alerts to the first disconnect.
	 * showBleConnected sets the flag back to false, which allows the next alert. The broadcast
	 * goes to a visible activity pager, otherwise a system notification is posted.
	 */
	public void notifyBleDisconnected(Context context, String imei) {
		if(Utils.getBooleanSharedPreferences(context,"key_blu_dis" + imei, SocketManager.loginMethod)){
			return;
		}
		Utils.setSharedPreferencesAll(context, true,"key_blu_dis" + imei, SocketManager.loginMethod);
		playReminder();
		if(LoveAroundService.isActivityPager){
			SendBroadcasts.sendBleDisconnected(context,imei);
		}else{
			NotifiMessage.notifyBleDisconnected(context, imei);
		}
	}

	/**
	 * 添加小孩提示
	 * @param context
	 */
	public void showNoChildDialog(Context context){
		// The confirm and cancel buttons go to AddChildDialogListener, which is built with this
		// instance and the given context.
		Dialog dialog = new ConfirmDialog(context).createTwoButtonDialog(
				context.getString(R.string.no_child),
				context.getString(R.string.title_warning),
				context.getString(R.string.btn_ok),
				context.getString(R.string.btn_cancel),
				new AddChildDialogListener(this, context));

		dialog.show();
	}

	/**
	 * The stored "key_reminder" value, 0 by default, picks the signal: 0 gives sound and
	 * vibration, 1 sound only, 2 vibration only, and any other value nothing.
	 */
	private void playReminder() {
		int reminderType = Utils.getIntSharedPreferences(context, "key_reminder", 0, SocketManager.loginMethod);

		if ((reminderType == 0 || reminderType == 1)) {
			Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			Ringtone rt = RingtoneManager.getRingtone(context, uri);
			if (rt != null) {
				rt.play();
			}
		}
		if ((reminderType == 0 || reminderType == 2)) {
			Vibrator vibrator = (Vibrator) context.getApplicationContext()
					.getApplicationContext()
					.getSystemService(Context.VIBRATOR_SERVICE);
			// Alternates off and on durations in milliseconds starting with a 0 delay: five pulses
			// of 250, 250, 150, 150 and 150 ms with gaps between them, 1450 ms in total. The
			// repeat index -1 plays the pattern once.
			long[] patter = new long[] { 0, 250, 200, 250, 150, 150, 75, 150,
					75, 150 };
			vibrator.vibrate(patter, -1);
		}
	}

	/**
	 * 判断是否有蓝牙连接
	 * 
	 * @return
	 */
	public boolean isBleWearer(String imei) {
		// True once setBleScan has registered the imei for scanning. It says nothing about an
		// actual connection.
		if (bleDeviceMap.size() < 1) {
			return false;
		}
		BleData data = bleDeviceMap.get(imei);
		return data != null;
	}

	/**
	 * Stores 1 under "key_blu"+imei, which isBleEnabled reads, and resets the prompt guard so a
	 * later enable prompt can appear.
	 */
	public void enableBle(String imei) {
		bleEnableRequested = false;
		Utils.setSharedPreferencesAll(context, 1, "key_blu" + imei, SocketManager.loginMethod);
	}

	public void disableBle(String imei) {
		Utils.setSharedPreferencesAll(context, 0, "key_blu" + imei, SocketManager.loginMethod);
	}

	/**
	 * A missing preference reads as 0, so a device counts as disabled until enableBle runs.
	 */
	public boolean isBleEnabled(String imei) {
		boolean isBleOpen = false;
		if (Utils.getIntSharedPreferences(context, "key_blu" + imei, 0, SocketManager.loginMethod) == 1) {
			isBleOpen = true;
		}
		return isBleOpen;
	}

	public void setBleOn(String imei) {
		bleStateMap.put(imei, 1);
	}

	/**
	 * Stores the same value as setBleOn, so getBleState cannot tell "on" from "connected".
	 */
	public void setBleConnected(String imei) {
		bleStateMap.put(imei, 1);
	}

	public void setBleOff(String imei) {
		bleStateMap.put(imei, 0);
	}

	public void setBleConnectState(Context context, String imei, boolean connected) {
		if (connected) {
			setBleConnected(imei);
		} else {
			setBleOff(imei);
		}
	}

	/** With Bluetooth switched off, the watch's link counts as lost. */
	public void onBluetoothClosed(String imei) {
		setBleOff(imei);
	}

	/**
	 * Unknown imeis report 0, the same as off.
	 */
	public int getBleState(String imei) {
		if (bleStateMap.containsKey(imei)) {
			return bleStateMap.get(imei);
		}
		return 0;
	}

	/**
	 * Needs currentWearer to be non-null, since the field is read directly. The command text is
	 * "kt*bdjc*kq*" followed by the imei and a closing "*", queued under CMD_BDJC_KQ. sendBdjcGb
	 * builds the matching "gb" command.
	 */
	public void sendBdjcKq() {
		String cmdContent = "kt*bdjc*kq*" + currentWearer.imei + "*";
		SocketManager.addCMDSendPkg(LongSocketCmd.CMD_BDJC_KQ,
				currentWearer.imei, cmdContent);
	}

	public void sendBdjcGb() {
		String cmdContent = "kt*bdjc*gb*" + currentWearer.imei + "*";
		SocketManager.addCMDSendPkg(LongSocketCmd.CMD_BDJC_GB,
				currentWearer.imei, cmdContent);
	}

	/**
	 * Needs trackerData to be loaded, because the call goes straight to it.
	 */
	public void setWearerPara(String imei, String key, String value, int status) {
		trackerData.setWearerParaStatus(imei, key, value, status);
	}

	/**
	 * 开始定位
	 *
	 * @param imei
	 *            设备号
	 */
	public void startLocate(String imei) {
		// Returns without locating unless the cached latest data for the imei holds a location
		// whose type is not 0.
		TrackerLeastData lastdata = trackerLeastDataMap.get(imei);
		if (lastdata == null || lastdata.loc == null
				|| lastdata.loc.getLocType() == 0) {
			return;
		}

		// Stored before the request starts, so it is already set by the time any location callback
		// runs.
		locatingImei = imei;

		// A new client is made on every call and replaces the previous reference.
		locationClient = new AMapLocationClient(context);

		AMapLocationClientOption locationOption = new AMapLocationClientOption();

		locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		// High-accuracy mode with a single fix, so each call asks for exactly one position.
		locationOption.setOnceLocation(true);

		locationClient.setLocationListener(locationListener);
		locationClient.setLocationOption(locationOption);

		locationClient.startLocation();
	}

	/**
	 * The stored "key_blu" preference is the user's on/off choice, bleDeviceMap holds the devices
	 * being scanned, and the scan service does the work. Without the Bluetooth LE feature, only
	 * bleScanRequested changes.
	 */
	public void setBleScan(Context context, String imei, boolean scan) {
		bleScanRequested = scan;
		if (!Utils.isHasBleSystemFeature(context)) {
			return;
		}
		Log.i("BLES SCAN", "openBlu imei==>" + imei);

		// A scan request acts only for devices the user has turned on. With the adapter on, the
		// device is registered under a name derived from the MD5 of its imei and scanning starts.
		// With the adapter off, the system prompt opens once while bleEnableRequested guards it,
		// and context must then be an Activity.
		if (scan) {
			if (isBleEnabled(imei)) {
				if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
					bleEnableRequested = false;
					bleDeviceMap.put(imei,new BleData(BleUtils.getUartName(BleUtils.EncoderByMd5(imei)),0,0));
					ServiceUtils.startScanService(context.getApplicationContext(), imei);
				} else {
					if (!bleEnableRequested) {
						bleEnableRequested = true;
						Intent mIntent = new Intent(
								BluetoothAdapter.ACTION_REQUEST_ENABLE);
						((Activity) context).startActivityForResult(mIntent,
								REQUEST_ENABLE_BT);
					}
				}
			}

		} else {
			// With scan false the call toggles the user setting. A device that is on is
			// unregistered, turned off in preferences and told to close its GATT link.
			if (isBleEnabled(imei)) {
				if (bleDeviceMap.containsKey(imei)) {
					bleDeviceMap.remove(imei);
				}
				Log.i("BLES SCAN",
						"openBlu close mDeviceMap.size()==>"
								+ bleDeviceMap.size());
				disableBle(imei);
				SendBroadcasts.sendBleGattClose(context.getApplicationContext(),imei);
				// The scan service stops only when no other imei is still registered.
				if(bleDeviceMap==null || bleDeviceMap.size() < 1){
					Log.i("BLES SCAN",
							"openBlu mDeviceMap.size()==>"
									+ bleDeviceMap.size());
					ServiceUtils.stopScanService(context.getApplicationContext());
				}
				Toast.makeText(context,
						context.getString(R.string.set_hint_blu_off),
						Toast.LENGTH_LONG).show();
			} else {
				// A device that is off is registered and scanned at once when the adapter is on.
				// Otherwise the system prompt opens without the once-only guard, and the
				// preference stays off until a later call.
				if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
					bleDeviceMap.put(imei,new BleData(BleUtils.getUartName(BleUtils.EncoderByMd5(imei)),0,0));
					ServiceUtils.startScanService(context.getApplicationContext(), imei);
					enableBle(imei);
					Toast.makeText(context,
							context.getString(R.string.set_hint_blu_on),
							Toast.LENGTH_LONG).show();
				} else {
					Intent mIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					((Activity) context).startActivityForResult(mIntent,
							REQUEST_ENABLE_BT);
				}
			}

		}

	}

	public void startBle(Context context, String imei, String name) {
		// The static flag is set before the service is asked to start.
		BluetoothLeService.isBleOpen = true;
		launchBleService(context, imei, name);
	}

	private void launchBleService(Context context, String imei, String name) {
		Log.i("BLES", "startBLEService, deviceName=" + imei);

		// Passes the application context rather than the caller's, so the start request is not
		// tied to an Activity.
		ServiceUtils.startBleService(context.getApplicationContext(), imei, name);
	}

	public void showBleNotFound(Context context, String imei) {
		Toast.makeText(
				context,
				String.format(context.getString(R.string.blu_can_no_find),
						getWearerName(imei)), Toast.LENGTH_SHORT).show();
	}

	/**
	 * Besides the toast, clears the "key_blu_dis" flag through the stored context, so
	 * notifyBleDisconnected can alert again, and marks the device connected.
	 */
	public void showBleConnected(Context context, String imei) {
		Toast.makeText(
				context,
				String.format(context.getString(R.string.blu_connect_suess),
						getWearerName(imei)), Toast.LENGTH_LONG).show();

		Utils.setSharedPreferencesAll(this.context, false, "key_blu_dis" + imei, SocketManager.loginMethod);

		setBleConnected(imei);
	}

	public void onBleDisconnected(Context context, String imei) {

		// Does nothing, not even a state change, unless the activity pager is visible and the
		// adapter is on. The adapter-off case is handled by onBluetoothClosed.
		if(!LoveAroundService.isActivityPager){
			return;
		}

		if(!BluetoothAdapter.getDefaultAdapter().isEnabled()){
			return;
		}
		setBleOff(imei);
		showBleDisconnectedDialog(context, imei);

	}

	public void showBleDisconnectedDialog(Context context, String imei) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		// The message is formatted with the wearer's name, which is empty for an unknown imei, and
		// the button goes to ReminderDialogListener.
		dialog.createOneButtonDialog(String.format(context.getString(R.string.blu_notify_dis),
				getWearerName(imei)),
				context.getString(R.string.title_warning),
				new ReminderDialogListener(this));

		dialog.show();
	}

	public static void showNotifiDialog(Context context, String title,
			String message) {
		// Static and silent: unlike the dialogs above, it plays no reminder.
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.createOneButtonDialog(message, title, new EmptyDialogListener());

		dialog.show();
	}

	/**
	 * Static, so it is shared by everything that reads LoveSdk.token, and clearSession resets it.
	 */
	public static String token = "";

	public void setAllTrackerLocData(List<TrackerLeastData> locs) {
		// A null or empty list keeps the previous data instead of clearing it.
		if (locs != null && locs.size() > 0) {
			allTrackerLocData = new AllTrackerLocDataResponseData(locs);
		}
	}

	public List<TrackerLeastData> getAllTrackerLocData() {
		if (allTrackerLocData == null) {
			return null;
		}

		return allTrackerLocData.locs != null ? allTrackerLocData.locs : null;
	}

	/**
	 *  更新电子围栏设置
	 * @param mLocalertTimeData
     */
	public void updateLocationAlerts(List<LocationAlertData> mLocalertTimeData) {
		// Merges server alerts into locationAlerts by wearer id. Type 1 entries carry home data
		// and type 2 entries carry school data. A type 2 entry whose wearer has no alert, and
		// gains none from a type 1 entry, is dropped.
		if (mLocalertTimeData != null && mLocalertTimeData.size() > 0) {
			// With existing alerts, the passes run in order: update home fields, update school
			// fields, append missing home alerts, then apply school fields again so the alerts
			// just appended get them too.
			if (locationAlerts != null && locationAlerts.size() > 0) {

				for (int i = 0; i < mLocalertTimeData.size(); i++) {
					for (int j = 0; j < locationAlerts.size(); j++) {
						if (mLocalertTimeData.get(i).wearerId.equals(locationAlerts.get(j).wearID) &&  mLocalertTimeData.get(i).locationType == 1) {
							locationAlerts.get(j).imei = getImeiByWearerId(mLocalertTimeData.get(i).wearerId);
							locationAlerts.get(j).wearID = mLocalertTimeData.get(i).wearerId;
							locationAlerts.get(j).homeAddresss = mLocalertTimeData.get(i).address;
							locationAlerts.get(j).inHomeTime = mLocalertTimeData.get(i).notice.inTime;
							locationAlerts.get(j).homeLat = mLocalertTimeData.get(i).lat;
							locationAlerts.get(j).homeLon = mLocalertTimeData.get(i).lon;
							// noticeTrigger, switcher and deviation are shared by the home and
							// school parts. The school passes run later and overwrite them, so
							// with both types present the school values are kept.
							locationAlerts.get(j).noticeTrigger = mLocalertTimeData.get(i).notice.noticeTrigger;
							locationAlerts.get(j).switcher = mLocalertTimeData.get(i).notice.enabled ? 1 : 0;
							locationAlerts.get(j).deviation = mLocalertTimeData.get(i).notice.deviation;
							locationAlerts.get(j).homeAlertId = mLocalertTimeData.get(i).id;
						}
					}
				}
				for (int i = 0; i < mLocalertTimeData.size(); i++) {
					for (int j = 0; j < locationAlerts.size(); j++) {
						if (mLocalertTimeData.get(i).wearerId.equals(locationAlerts.get(j).wearID) &&  mLocalertTimeData.get(i).locationType == 2) {
							locationAlerts.get(j).schoolAddress = mLocalertTimeData.get(i).address;
							locationAlerts.get(j).inSchoolTime = mLocalertTimeData.get(i).notice.inTime;
							locationAlerts.get(j).outSchoolTime = mLocalertTimeData.get(i).notice.outTime;
							locationAlerts.get(j).schoolLat = mLocalertTimeData.get(i).lat;
							locationAlerts.get(j).schoolLon = mLocalertTimeData.get(i).lon;
							locationAlerts.get(j).noticeTrigger = mLocalertTimeData.get(i).notice.noticeTrigger;
							locationAlerts.get(j).switcher = mLocalertTimeData.get(i).notice.enabled ? 1 : 0;
							locationAlerts.get(j).deviation = mLocalertTimeData.get(i).notice.deviation;
							locationAlerts.get(j).schoolAlertId = mLocalertTimeData.get(i).id;
						}
					}
				}
				for (int i = 0; i < mLocalertTimeData.size(); i++) {

					// hasLocationAlert sees alerts appended earlier in this loop, so two home
					// entries for one wearer add only one alert.
					if (!hasLocationAlert(mLocalertTimeData.get(i).wearerId) &&  mLocalertTimeData.get(i).locationType == 1) {
						locationAlerts.add(new LocationAlert(
								mLocalertTimeData.get(i).id,
								mLocalertTimeData.get(i).wearerId,
								getImeiByWearerId(mLocalertTimeData.get(i).wearerId),
								mLocalertTimeData.get(i).lat,
								mLocalertTimeData.get(i).lon,
								mLocalertTimeData.get(i).address,
								mLocalertTimeData.get(i).notice.inTime,
								mLocalertTimeData.get(i).notice.enabled ? 1 : 0,
								mLocalertTimeData.get(i).notice.noticeTrigger
						));
					}
				}
				for (int i = 0; i < mLocalertTimeData.size(); i++) {
					for (int j = 0; j < locationAlerts.size(); j++) {
						if (mLocalertTimeData.get(i).wearerId.equals(locationAlerts.get(j).wearID) &&  mLocalertTimeData.get(i).locationType == 2) {
							locationAlerts.get(j).schoolAddress = mLocalertTimeData.get(i).address;
							locationAlerts.get(j).inSchoolTime = mLocalertTimeData.get(i).notice.inTime;
							locationAlerts.get(j).outSchoolTime = mLocalertTimeData.get(i).notice.outTime;
							locationAlerts.get(j).schoolLat = mLocalertTimeData.get(i).lat;
							locationAlerts.get(j).schoolLon = mLocalertTimeData.get(i).lon;
							locationAlerts.get(j).noticeTrigger = mLocalertTimeData.get(i).notice.noticeTrigger;
							locationAlerts.get(j).switcher = mLocalertTimeData.get(i).notice.enabled ? 1 : 0;
							locationAlerts.get(j).deviation = mLocalertTimeData.get(i).notice.deviation;
							locationAlerts.get(j).schoolAlertId = mLocalertTimeData.get(i).id;
						}
					}
				}
			} else {

				// With no existing alerts, home entries are appended first and then school data is
				// applied. For example, input [home W1 enabled, school W1 disabled] gives one
				// alert for W1 with switcher 1, which the school pass then sets to 0.
				for (int i = 0; i < mLocalertTimeData.size(); i++) {

					if (mLocalertTimeData.get(i).locationType == 1){
						locationAlerts.add(new LocationAlert(
								mLocalertTimeData.get(i).id,
								mLocalertTimeData.get(i).wearerId,
								getImeiByWearerId(mLocalertTimeData.get(i).wearerId),
								mLocalertTimeData.get(i).lat,
								mLocalertTimeData.get(i).lon,
								mLocalertTimeData.get(i).address,
								mLocalertTimeData.get(i).notice.inTime,
								mLocalertTimeData.get(i).notice.enabled ? 1 : 0,
								mLocalertTimeData.get(i).notice.noticeTrigger
						));
					}
				}
				for (int i = 0; i < mLocalertTimeData.size(); i++) {
					for (int j = 0; j < locationAlerts.size(); j++) {
						if (mLocalertTimeData.get(i).wearerId.equals(locationAlerts.get(j).wearID) &&  mLocalertTimeData.get(i).locationType == 2) {
							locationAlerts.get(j).schoolAddress = mLocalertTimeData.get(i).address;
							locationAlerts.get(j).inSchoolTime = mLocalertTimeData.get(i).notice.inTime;
							locationAlerts.get(j).outSchoolTime = mLocalertTimeData.get(i).notice.outTime;
							locationAlerts.get(j).schoolLat = mLocalertTimeData.get(i).lat;
							locationAlerts.get(j).schoolLon = mLocalertTimeData.get(i).lon;
							locationAlerts.get(j).noticeTrigger = mLocalertTimeData.get(i).notice.noticeTrigger;
							locationAlerts.get(j).switcher = mLocalertTimeData.get(i).notice.enabled ? 1 : 0;
							locationAlerts.get(j).deviation = mLocalertTimeData.get(i).notice.deviation;
							locationAlerts.get(j).schoolAlertId = mLocalertTimeData.get(i).id;
						}
					}
				}
			}
		}
	}

	/**
	 * Matches by wearer id, which is how updateLocationAlerts decides whether to append.
	 */
	public boolean hasLocationAlert(String wearerId) {
		for (LocationAlert locationAlert : locationAlerts) {
			if (locationAlert.wearID.equals(wearerId)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Matches by imei and keeps scanning, so when several alerts share an imei the last one is
	 * returned. It returns null when none match.
	 */
	public LocationAlert getLocationAlert(String imei) {
		LocationAlert locationAlert = null;
		if (locationAlerts != null && locationAlerts.size() > 0) {
			for (int i = 0; i < locationAlerts.size(); i++) {
				if (locationAlerts.get(i).imei.equals(imei)) {
					locationAlert = locationAlerts.get(i);
				}
			}
		}
		return locationAlert;
	}

	/**
	 * 0 when the imei has no alert.
	 */
	public int getLocationAlertSwitch(String imei) {
		LocationAlert locationAlert = getLocationAlert(imei);
		if (locationAlert != null) {
			return locationAlert.switcher;
		}
		return 0;
	}

	/**
	 * 将设备与围栏进行绑定
	 * 
	 * @param imei
	 * @param areaId
	 */
	public void addAreaToWearer(String imei, String areaId) {
		// Gives a wearer a single area only when it has none yet. Wearers that already have areas
		// are left unchanged, and imei must be non-null.
		if (trackerData != null && trackerData.mWearers != null
				&& trackerData.mWearers.size() > 0) {
			for (Wearer wearer : trackerData.mWearers) {
				if (imei.equals(wearer.imei)) {
					if (wearer.areas == null || wearer.areas.size() <= 0) {
						wearer.areas = new ArrayList<Areas>();
						wearer.areas.add(new Areas(areaId));
					}
				}
			}
		}
	}

	/**
	 * 接收到资费查询返回结果时，数据保存到本地
	 * 
	 * @param imei
	 * @param response
	 */
	public void saveTariff(String imei,
			final TrackerTariffDataResponseData response) {
		// Values are stored as time, result and serial code joined by "KEY_TARIFF_Q", under the
		// key imei + "KEY_TARIFF_Q" + selType.
		String tariffString = getTariffString(imei, response.selType);
		String tariff = "";
		String tariffKey = "";
		// A missing value, or one of at most two characters, counts as no stored value.
		if (tariffString != null && tariffString.length() > 2) {
			// split()[2] expects both separators to be present; a stored value without them, or
			// with empty text after them, starts a new entry.
			if (tariffString.split("KEY_TARIFF_Q").length > 2 && tariffString.split("KEY_TARIFF_Q")[2]
					.equals(response.cwtSerialCode)) {
				// With the same serial code, the new result is appended to the stored one and the
				// time is replaced. For example, stored "t1" / "abc" / "S7" plus a response with
				// "t2", "def" and "S7" gives "t2", "abcdef", "S7".
				String result = tariffString.split("KEY_TARIFF_Q")[1]
						+ response.result;
				tariff = response.currentTime + "KEY_TARIFF_Q" + result
						+ "KEY_TARIFF_Q" + response.cwtSerialCode;

			} else {
				tariff = response.currentTime + "KEY_TARIFF_Q"
						+ response.result + "KEY_TARIFF_Q"
						+ response.cwtSerialCode;
			}
			tariffKey = imei + "KEY_TARIFF_Q" + response.selType;
			if (tariff != null && tariffKey != null) {
				Utils.setSharedPreferencesAll(context, tariff, tariffKey, SocketManager.loginMethod);
			}
		} else {
			tariff = response.currentTime + "KEY_TARIFF_Q"
					+ response.result + "KEY_TARIFF_Q"
					+ response.cwtSerialCode;
			tariffKey = imei + "KEY_TARIFF_Q" + response.selType;
			if (tariff != null && tariffKey != null) {
				// Only this branch trims the value before saving it.
				Utils.setSharedPreferencesAll(context, tariff.toString().trim(), tariffKey, SocketManager.loginMethod);
			}
		}
	}

	/**
	 * 获取本地保存的资费数据
	 * 
	 * @param imei
	 * @return
	 */
	public String getTariffString(String imei, String slectye) {
		// Builds the same key that saveTariff writes to, with slectye standing for the selection
		// type.
		String tariffKey = imei + "KEY_TARIFF_Q" + slectye;
		return Utils.getStringSharedPreferences(context, tariffKey, SocketManager.loginMethod);
	}

	/**
	 * Only the first element of tariffList is compared. tariffMerged is set back to true on each
	 * call, so data for imeis not yet in the list is appended.
	 */
	public void updateTariffData(String imei,
			List<TrackerTariffDataResponseData> tariffList) {
		if (tariffList != null && tariffList.size() > 0) {

			if (tariffDataList != null && tariffDataList.size() > 0) {
				tariffMerged = true;
				for (int j = 0; j < tariffDataList.size(); j++) {
					// For a matching imei, a stored entry whose selType equals the first new
					// item's selType, when that is "1" or "0", is overwritten in place with that
					// item. Any other mismatch appends the whole new list. For example, stored
					// [{A, "0"}] updated with [{A, "1"}] becomes [{A, "0"}, {A, "1"}].
					if (tariffDataList.get(j).imei.equals(imei)) {
						if (tariffDataList.get(j).selType
								.equals(tariffList.get(0).selType)
								&& tariffList.get(0).selType.equals("1")) {
							tariffDataList.get(j).imei = tariffList.get(0).imei;
							tariffDataList.get(j).currentTime = tariffList
									.get(0).currentTime;
							tariffDataList.get(j).result = tariffList.get(0).result;
							tariffDataList.get(j).selType = tariffList.get(0).selType;
						} else if (tariffDataList.get(j).selType
								.equals(tariffList.get(0).selType)
								&& tariffList.get(0).selType.equals("0")) {
							tariffDataList.get(j).imei = tariffList.get(0).imei;
							tariffDataList.get(j).currentTime = tariffList
									.get(0).currentTime;
							tariffDataList.get(j).result = tariffList.get(0).result;
							tariffDataList.get(j).selType = tariffList.get(0).selType;
						} else {
							for (TrackerTariffDataResponseData tariff : tariffList) {
								tariffDataList.add(tariff);
							}
						}
						tariffMerged = false;
					}
				}
				if (tariffMerged) {
					for (TrackerTariffDataResponseData tariff : tariffList) {
						tariffDataList.add(tariff);
					}
				}
			} else {
				// When nothing is stored yet, a new list takes every given item.
				tariffDataList = new ArrayList<TrackerTariffDataResponseData>();
				tariffDataList.clear();
				for (TrackerTariffDataResponseData tariff : tariffList) {
					tariffDataList.add(tariff);
				}
			}
		}
	}

	/**
	 * Always returns a new list, empty when nothing matches.
	 */
	public List<TrackerTariffDataResponseData> getTariffDataByImei(String imei) {
		List<TrackerTariffDataResponseData> tariffLocData = new ArrayList<TrackerTariffDataResponseData>();
		if (tariffDataList != null && tariffDataList.size() > 0) {
			for (int i = 0; i < tariffDataList.size(); i++) {
				if (tariffDataList.get(i).imei.equals(imei)) {
					tariffLocData.add(tariffDataList.get(i));
				}
			}
		}
		return tariffLocData;
	}

	public void setSmsLocData(List<TrackerLocSMSResponseData> locData) {
		// A null or empty input keeps the previous results. Otherwise the list is replaced with a
		// new one holding the given items.
		if (locData != null && locData.size() > 0) {
			smsLocList = new ArrayList<TrackerLocSMSResponseData>();
			smsLocList.clear();
			for (TrackerLocSMSResponseData data : locData) {
				smsLocList.add(data);
			}
		}
	}

	/**
	 * True only when the wearer's "smslocSwh" setting equals "1". Any exception, including
	 * trackerData being null, gives false.
	 */
	public boolean isSmsLocEnabled(String imei) {
		boolean enabled = false;
		try {
			List<WearerPara> wearerParaList = LoveSdk.getLoveSdk().trackerData.getWearerSets(imei);
			if (wearerParaList != null && wearerParaList.size() > 0) {
				for (int i = 0; i < wearerParaList.size(); i++) {
					if (wearerParaList.get(i).key.equals("smslocSwh")) {
						enabled = wearerParaList.get(i).value.equals("1");
						break;
					}
				}
			}
		} catch (Exception e) {
		}
		return enabled;
	}

	public void updateBluFriends(String imei,
			List<TrackerBluFriendsDataResponseData> bluFriendList) {
		// A null or empty input clears the stored list. Otherwise new imeis are appended as copies
		// and every stored entry with a matching imei takes the latest lut and friends. Stored
		// imeis that are absent from the input stay.
		if (bluFriendList != null && bluFriendList.size() > 0) {
			if (bluFriendsList != null && bluFriendsList.size() > 0) {
				for (TrackerBluFriendsDataResponseData friends : bluFriendList) {
					if (!hasBluFriend(friends.imei)) {
						bluFriendsList
								.add(new TrackerBluFriendsDataResponseData(
										friends.imei, friends.lut,
										friends.friends));
					}
				}
				for (int i = 0; i < bluFriendsList.size(); i++) {
					for (int j = 0; j < bluFriendList.size(); j++) {
						if (bluFriendsList.get(i).imei
								.equals(bluFriendList.get(j).imei)) {
							bluFriendsList.get(i).imei = bluFriendList.get(j).imei;
							bluFriendsList.get(i).lut = bluFriendList.get(j).lut;
							bluFriendsList.get(i).friends = bluFriendList
									.get(j).friends;
						}
					}
				}
			} else {

				// When nothing is stored yet, the input objects themselves are stored, not copies.
				bluFriendsList = new ArrayList<TrackerBluFriendsDataResponseData>();
				bluFriendsList.clear();
				for (TrackerBluFriendsDataResponseData friends : bluFriendList) {
					bluFriendsList.add(friends);
				}
			}

		}else{
			bluFriendsList.clear();
		}
	}

	public boolean hasBluFriend(String imei) {
		for (TrackerBluFriendsDataResponseData bluFriend : bluFriendsList) {
			if (bluFriend.imei.equals(imei)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Flattens the friends of every stored entry for the imei into a new list, empty when none
	 * match. Each matching entry's friends list must be non-null.
	 */
	public List<TrackerBluFriendsData> getBluFriends(String imei) {
		List<TrackerBluFriendsData> bluFriends = new ArrayList<TrackerBluFriendsData>();
		bluFriends.clear();
		if (bluFriendsList != null && bluFriendsList.size() > 0) {
			for (TrackerBluFriendsDataResponseData bluFriend : bluFriendsList) {
				if (bluFriend.imei.equals(imei)) {
					bluFriends.addAll(bluFriend.friends);
				}
			}
		}
		return bluFriends;
	}

	/**
	 * 将原来的聊天记录订到新路径下
	 */
	public void copyVoiceFolder() {
		// Copies from the folder named after the stored login name to the "voice" folder under the
		// uuid, and getUuid may load the uuid from preferences first.
		File voiceSorceFolder = new File(Utils.AMR_PATH + getNameEx());
		File voiceDestFolder = new File(Utils.PATH_ROOT + getUuid()+ "/voice");
		FileUtils.copyFolder(voiceSorceFolder,voiceDestFolder);
	}

    /**
     * 获取类型为1的位置提醒
     *
     * @param imei 设备imei
     * @return 类型为1的位置提醒
     */
    public List<NewLocalertData> getLocalertsTypeOne(String imei) {
        // Returns null when the imei has no stored alerts, but an empty list when it has alerts
        // and none are of type 1. getLocalertsTypeTwo does the same for type 2.
        List<NewLocalertData> allNewAlerts = new ArrayList<NewLocalertData>();
        allNewAlerts.clear();
        List<NewLocalertData> existedOneNewAlerts = new ArrayList<NewLocalertData>();
		existedOneNewAlerts.clear();
		if (localertDataMap.size() > 0) {
			allNewAlerts = localertDataMap.get(imei);
		}
        if (allNewAlerts != null && allNewAlerts.size() > 0) {
          for (NewLocalertData alert : allNewAlerts) {
            if (alert.type == 1) {
              existedOneNewAlerts.add(alert);
            }
          }
          return existedOneNewAlerts;
        } else {
          return null;
        }
    }

    /**
     * 获取类型为2的位置提醒
     *
     * @param imei 设备imei
     * @return 类型为2的位置提醒
     */
    public List<NewLocalertData> getLocalertsTypeTwo(String imei) {
		List<NewLocalertData> allNewAlerts = new ArrayList<NewLocalertData>();
		allNewAlerts.clear();
        List<NewLocalertData> existedTwoNewAlerts = new ArrayList<NewLocalertData>();
		existedTwoNewAlerts.clear();
		if (localertDataMap.size() > 0) {
			allNewAlerts = localertDataMap.get(imei);
		}
		if (allNewAlerts != null && allNewAlerts.size() > 0) {
			for (NewLocalertData alert : allNewAlerts) {
				if (alert.type == 2) {
					existedTwoNewAlerts.add(alert);
				}
			}
			return existedTwoNewAlerts;
		} else {
			return null;
		}
  }

	//判断位置提醒启动状态
	public boolean hasEnabledTime(String imei) {
		// True when any type 4 time entry has enabled equal to 1. hasEachEnabled checks
		// eachEnabled the same way. A null list from the lookup gives false.
		boolean has = false;
		List<NewLocalertTimeData> times = new ArrayList<NewLocalertTimeData>();
		times.clear();
		times =  LoveSdk.getLoveSdk().getLocalertTimesOfType(imei, 4);
		if (times != null && times.size() > 0) {
			for (int i = 0; i < times.size(); i++) {
				if (times.get(i).enabled == 1) {
					has = true;
					break;
				}
			}
		}
		return has;
	}

	//判断每日位置提醒启动状态
	public boolean hasEachEnabled(String imei) {
		boolean has = false;
		List<NewLocalertTimeData> times = new ArrayList<NewLocalertTimeData>();
		times.clear();
		times =  LoveSdk.getLoveSdk().getLocalertTimesOfType(imei, 4);
		if (times != null && times.size() > 0) {
			for (int i = 0; i < times.size(); i++) {
				if (times.get(i).eachEnabled == 1) {
					has = true;
					break;
				}
			}
		}
		return has;
	}

		//获取某一设备某一位置提醒类型的时间
	public List<NewLocalertTimeData> getLocalertTimesOfType(String imei, int type) {
		// Returns null when the imei has no stored times, and a new filtered list, possibly empty,
		// otherwise.
		List<NewLocalertTimeData> times2 = new ArrayList<NewLocalertTimeData>();
        times2.clear();
		List<NewLocalertTimeData> times1 = new ArrayList<NewLocalertTimeData>();
		times1.clear();
		if (localertTimeMap.size() > 0) {
			times2 = localertTimeMap.get(imei);

		}
		if (times2 != null && times2.size() > 0 ) {
			for(NewLocalertTimeData time : times2) {
				if (time.type == type) {
					times1.add(time);
				}
			}
			return times1;
	    }
		return null;
    }

	public List<NewLocalertTimeData> getLocalertTimes(String imei) {
		new ArrayList<NewLocalertTimeData>().clear();
		if (localertDataMap.size() > 0) {
			// Returns the stored list itself, so callers that change it change the map.
			return localertTimeMap.get(imei);
		}
		return null;
	}


	/**
	 * 获取某个位置提醒
	 *
	 * @param imei 设备imei
	 * @param type 位置提醒类型
     * @param id 位置提醒ID
     * @return 位置提醒
     */
	public NewLocalertData getLocalert(String imei, int type, String id){
		// Filters by type first, then needs both the imei and the id of an alert to match. It
		// returns null when nothing does.
		NewLocalertData alert = null;
		List<NewLocalertData> alerts = new ArrayList<NewLocalertData>();
		alerts.clear();
		alerts = getLocalertsOfType(imei, type);
		if (alerts != null && alerts.size() > 0){
			for (NewLocalertData alertData : alerts) {
				if (alertData.imei != null && alertData.imei.equals(imei)) {
				   if (alertData.id != null && alertData.id.equals(id)) {
					  alert = alertData;
					  break;
				      }
				}
			}
		}
		return alert;
	}


	//获取某一设备某一位置提醒类型
	public List<NewLocalertData> getLocalertsOfType(String imei, int type) {
	   // Same null versus empty-list rule as getLocalertTimesOfType, applied to localertDataMap.
	   new ArrayList<NewLocalertData>().clear();
		List<NewLocalertData> alerts1 = new ArrayList<NewLocalertData>();
		alerts1.clear();
		List<NewLocalertData> times = new ArrayList<NewLocalertData>();
		times.clear();
		if (localertDataMap.size() > 0) {
			times = localertDataMap.get(imei);
		}
		if (times != null && times.size() > 0) {
			for (NewLocalertData time : times) {
				if (time.type == type) {
					alerts1.add(time);
				}
			}
			return alerts1;
	    }
		return null;
    }

		public LocAlertLogData getLastAlertLog(String imei) {
			new ArrayList<LocAlertLogData>().clear();
			List<LocAlertLogData> alertLogs = getAlertLogs(imei);
			if (alertLogs != null && alertLogs.size() > 0) {
				// The last stored entry is treated as the newest, and the result is null when none
				// are stored.
				return alertLogs.get(alertLogs.size() - 1);
			}
			return null;
		}

		public List<LocAlertLogData> getAlertLogs(String imei) {
			new ArrayList<LocAlertLogData>().clear();
			// Returns the stored list itself, or null.
			return alertLogMap.get(imei);
		}

		//删除定位动态
		public void clearAllAlerts(String imei) {
			// Removes the alerts, times and logs of the imei, the alert data that removeWearerData
			// leaves in place.
			if (localertDataMap.containsKey(imei)) {
				localertDataMap.remove(imei);
			}
			if (localertTimeMap.containsKey(imei)) {
				localertTimeMap.remove(imei);
			}
			if (alertLogMap.containsKey(imei)) {
				alertLogMap.remove(imei);
			}
		}

		//记录Log的状态
		public void syncLogTypes(String imei) {
			// Rewrites the saved log summary for the imei. The old summary is cleared first, so an
			// imei without logs ends up with nothing saved.
			LocAleartUtil.clearLogType(context, imei);
			List<Map<String, String>> logList = new ArrayList<Map<String, String>>();
		    Map<String, String> logMap = new HashMap<String, String>();
			logMap.clear();
			logList.clear();
			new ArrayList<LocAlertLogData>().clear();
			List<LocAlertLogData> alertLogs = getAlertLogs(imei);
			if (alertLogs != null && alertLogs.size() > 0) {
				for (int j = 0; j < alertLogs.size(); j++) {
					logMap = new HashMap<String, String>();
					logMap.clear();

					// A time longer than 12 characters loses its first two. For example, a
					// 14-character tldTime keeps its last 12, which buildLogStrings later splits
					// at characters 6 and 10.
					String time = alertLogs.get(j).tldTime.length() >12 ? alertLogs.get(j).tldTime.substring(2, alertLogs.get(j).tldTime.length()) : alertLogs.get(j).tldTime;
					time = time.toString().trim();
					String logType = String.valueOf(LocAleartUtil.getMainLogStatus(alertLogs.get(j).alertMsgCode)).toString().trim();
					String subLogType =  String.valueOf(alertLogs.get(j).alertMsgSubcode).toString().trim();
					if(!TextUtils.isEmpty(time) && !TextUtils.isEmpty(logType) && !TextUtils.isEmpty(subLogType)) {
						// Each entry becomes "time;status?subcode" keyed by imei. For example,
						// time T, status S and subcode 4 give "T;S?4".
						logMap.put(imei, String.format("%s;%s?%s", time, logType, subLogType));
					}
					if (logMap.size() > 0) {
					   logList.add(j, logMap);
				    }
				}
				// The summary is saved under the wearer id taken from getWearerIdByImei.
				LocAleartUtil.saveLogTypeInfo(context, getLoveSdk().getWearerIdByImei(imei), logList);
		    }
		}

		//获取Log信息
		public List<String> buildLogStrings(Context context, String imei) {
			List<Map<String, String>> logPool = new ArrayList<Map<String, String>>();
			List<String> logStrings = new ArrayList<String>();
			logPool.clear();
			logStrings.clear();
			String tempLog = "";
			int type = 0;
			List<LocAlertLogData> alertLogs = getAlertLogs(imei);
			// Logs held in memory take priority. Each one with content becomes characters 2 to 7
			// of tldTime, "&+", the content, and characters 8 to 11 formatted as time. For
			// example, "0830" there ends the line with "08:30". tldTime must have at least 12
			// characters.
			if (alertLogs != null && alertLogs.size() > 0) {
				for(int i = 0; i < alertLogs.size(); i++) {
					if (alertLogs.get(i).content != null && alertLogs.get(i).content != "") {
						tempLog = alertLogs.get(i).tldTime.substring(2, 8) + "&+" + alertLogs.get(i).content + formatTime(alertLogs.get(i).tldTime.substring(8, 12));
						logStrings.add(tempLog);
					}
				}
			} else {
				new ArrayList<String>().clear();
				// Without logs in memory, the saved "time;status?subcode" summaries are decoded.
				// The status name is mapped through MainLogStatus, and the switch picks the text
				// or marks the entry skipped with type -1.
				logPool = LocationAlertUtil.getLogTypeInfo(context,getWearerId(imei));
				if (logPool != null && logPool.size() > 0) {
					for(int i=0; i<logPool.size(); i++){
						String subLogStatusString = "";
						// An entry missing "?" or its subcode clears that saved entry and makes
						// the whole call return null instead of a partial list.
						if (logPool.get(i).get(imei).contains("?") && StringUtils.substringAfter(logPool.get(i).get(imei), "?") != null && StringUtils.substringAfter(logPool.get(i).get(imei), "?") != "") {
							LocAleartUtil.MainLogStatus status = LocAleartUtil.MainLogStatus.valueOf(StringUtils.substringBefore(logPool.get(i).get(imei), "?").split(";")[1]);
							int statusValue = LocAleartUtil.getMainLogStatus(status);
							type = 0;
							switch (statusValue) {
							case 3:
								type = 3;
								subLogStatusString = LocAleartUtil.getLogString(context, type);
								break;
							case 4:
								// For status 4, subcodes 1 and 6 are skipped. The subcode must be
								// an integer in every case that parses it.
								if (Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) != 1 && Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) != 6) {
									type = 4;
									subLogStatusString = LocAleartUtil.getLogString(context, type);
									break;
								}
								type = -1;
								subLogStatusString = null;
								break;
							case 7:
								if(Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) == 2){
									type = -1;
									subLogStatusString = null;
									break;
								}
								type = 7;
								subLogStatusString = String.format(LocAleartUtil.getLogString(context, type), LocAleartUtil.getArriveHomeName(context, imei));
								break;
							case 9:
								if(Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) == 6){
									type = -1;
									subLogStatusString = null;
									break;
								}
								// Status 9 with subcode 3 uses its own hint. type stays 0 here and
								// for the plain status 9 text, and the line is still added because
								// only -1 skips it.
								if (Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) == 3) {
									subLogStatusString = context.getResources().getString(R.string.new_localert_log_hint15);
									break;
								}
								subLogStatusString = LocAleartUtil.getLogString(context, 9);
								break;
							case 10:
								if(Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) != 5 && Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) != 6){
									// Status 10 skips subcodes 5 and 6, and subcode 4 gets its own
									// hint.
									if(Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?")) == 4){
										subLogStatusString = context.getResources().getString(R.string.new_localert_log_hint16);
									} else {
										subLogStatusString = LocAleartUtil.getLogString(context, 10);
									}
									type = 10;
									break;
								}
								type = -1;
								subLogStatusString = null;
								break;
							case 13:
								// Statuses 13 and 14 use the subcode itself to pick the text, and
								// 14 also fills in the home name.
								type = Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?"));
								subLogStatusString = LocAleartUtil.getLogString(context, type);
								break;
							case 14:
								type = Integer.parseInt(StringUtils.substringAfter(logPool.get(i).get(imei), "?"));
								subLogStatusString = String.format(LocAleartUtil.getLogString(context, type), LocAleartUtil.getArriveHomeName(context, imei));
								break;
							default:
								type = -1;
								subLogStatusString = null;
								break;
							}
							if(type != -1 && subLogStatusString != null && subLogStatusString != "") {
							// Uses the same layout as logs in memory. The saved time already lacks
							// tldTime's first two characters, so characters 0 to 5 and 6 to 9 here
							// match 2 to 7 and 8 to 11 there.
							logStrings.add(StringUtils.substringBefore(logPool.get(i).get(imei), "?").split(";")[0].substring(0, 6) + "&+" + subLogStatusString + formatTime(StringUtils.substringBefore(logPool.get(i).get(imei), "?").split(";")[0].substring(6, 10)));
							}
						} else {
							LocAleartUtil.clearLogTypeInfo(context, imei, i);
							return null;
						}
					}
				}
			}
			return logStrings;
		}

		//根据remove信息来从数组中删除对象
		public void removeLocalerts(List<String> idList, String imei){
			// Only type 1 alerts for the imei are considered. Those whose id is in idList are
			// removed from the stored list. It does nothing when idList is null or empty, or when
			// the imei has no type 1 alerts.
			List<NewLocalertData> curLocalerts = new ArrayList<NewLocalertData>();
			List<NewLocalertData> existedLocalerts = new ArrayList<NewLocalertData>();
			curLocalerts.clear();
				curLocalerts = getLocalertsOfType(imei,1);
			if (idList != null && idList.size() > 0) {
				if (curLocalerts != null && curLocalerts.size() > 0) {
					for (String idS : idList) {
						for (NewLocalertData localertData : curLocalerts) {
							if (idS.equals(localertData.id)) {
								existedLocalerts.add(localertData);
							}
						}
					}
				} else
					return;

				curLocalerts.removeAll(existedLocalerts);
				// The stored list exists here, because a non-null filtered list was built from it.
				localertDataMap.get(imei).removeAll(existedLocalerts);
			}
		}

	@TargetApi(9)
	public String formatTime(String t) {
	   // The input must be non-null, and an empty string gives null. @TargetApi(9) matches
	   // String.isEmpty, which arrived in API level 9.
	   if(t.isEmpty()) {
	   	 return null;
	   }
	   Calendar c = Calendar.getInstance();
	   SimpleDateFormat sf1 = new SimpleDateFormat("HHmm");
	   SimpleDateFormat sf2 = new SimpleDateFormat("HH:mm");
	   // Colons are removed first, so "08:30" and "0830" both parse as "HHmm" and come out as
	   // "08:30". A parse failure prints the stack trace and returns null.
	   if(t.contains(":")){
		  t = t.replace(":","").toString();
	   }
	   String startText = null;
	   try{
		   t = t.trim();
		   c.setTime(sf1.parse(t));
		   startText = String.valueOf(sf2.format(c.getTime()));
	   } catch (ParseException e1) {
		   e1.printStackTrace();
	   }
	   return startText;
	}

	public void copyVoiceFolderIfNeeded() {
		// Starts AlertAreaSyncTask on a new thread only when at least one wearer is loaded. It
		// does not call copyVoiceFolder.
		boolean isApSdk = trackerData != null && trackerData.mWearers != null
				&& trackerData.mWearers.size() > 0;
		if (isApSdk) {
			new Thread(new AlertAreaSyncTask(this)).start();
		}

	}



}
