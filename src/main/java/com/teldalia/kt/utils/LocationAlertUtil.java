/*
 * Turns each tracker position report into a school-commute event and keeps at most one entry per
 * event type per day in the "localert" SharedPreferences, notifying the user for arrival and
 * lateness events. checkLocationAlertLocation drives the flow: it rejects reports not dated today,
 * drops stored entries from other days, classifies the place by distance and the time against the
 * configured schedule, combines both into a logType and hands it to saveLogType. saveLogType asks
 * isLogTypeInArray whether the type is new and not outranked, then appends it with initLogType.
 * Entries are stored per wearer id as a JSON array of one-key objects mapping the IMEI to
 * "time;TYPE".
 */
package com.teldalia.kt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.LocationAlert;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.service.LoveAroundService;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 安全区域上报地址
 */
public class LocationAlertUtil {
	/**
	 * These statics are shared by every call; logTypeState is reassigned only when both statuses
	 * are non-null, otherwise it keeps the value from the previous call.
	 */
	private static locationStatus locationState;
	private static timeStatus timeState;
	private static logType logTypeState;

	public enum locationStatus {
		LOCATION_IN_HOME, // 位置在家
		LOCATION_IN_SCHOOL, // 位置在学校
		LOCATION_ON_WAY, // 位置在路上
	}

	public enum timeStatus {
		TIME_ON_WAY_SCHOOL, // 上学路上
		TIME_AT_SCHOOL, // 学校时间
		TIME_ON_WAY_HOME, // 放学回家路上
		TIME_AT_HOME, // 家里时间
	}

	public enum logType {
		LOG_ON_WAY_SCHOOL, // 正在上学
		LOG_ARRIVED_SCHOOL_LATE, // 迟到
		LOG_ARRIVED_SCHOOL, // 正常到校
		LOG_ON_WAY_HOME, // 放学回家
		LOG_ARRIVED_HOME_LATE, // 晚归
		LOG_ARRIVED_HOME, // 正常到家
		Log_UNKNOWN, // 未知状态
	}

	/**
	 * 上报位置日志
	 * 
	 * @param context
	 *            上下文
	 * @param trackerCacheData
	 *            位置信息
	 * @param imei
	 *            IMEI
	 */
	public static void checkLocationAlertLocation(Context context, TrackerLeastData trackerCacheData, String imei) {
		// Without a configured alert for this IMEI nothing is classified or stored.
		LocationAlert locAlert = LoveSdk.getLoveSdk().getLocationAlert(imei);
		if (locAlert == null) {
			return;
		}
		/** 检查是否是今天 */
		if (TextUtils.isEmpty(trackerCacheData.time)) {
			return;
		}

		// A report dated any day other than today ends processing here.
		if (!checkTime(trackerCacheData.time)) {
			return;
		}

		/**
		 * 获取时间，小时和分钟
		 */
		int TrackerTime = getFormatTime(trackerCacheData.time);

		/** 检查是否提醒日 */
		if (!isRemindDay(locAlert)) {// 不在提醒日，将不是当天的安全区域日志清除
			// Stale entries are cleared on both branches, so a report on a non-reminder day still
			// removes entries from earlier days.
			clearLogType(context, imei, trackerCacheData.time);
			return;
		} else {// 如果在提醒日那么同样将不是当天的安全区域日志清除
			clearLogType(context, imei, trackerCacheData.time);
		}

		/** 设置位置状态 */
		locationState = getLocationStatus(locAlert, trackerCacheData);

		/** 设置时间状态 */
		timeState = getTimeStatus(locAlert, TrackerTime);

		/** 设置日志状态 */
		if (locationState != null && timeState != null) {
			// The only null result is the time TIME_ON_WAY_HOME combined with LOCATION_IN_SCHOOL.
			logTypeState = getLogType(locationState, timeState);
		}
		if (logTypeState != null) {
			/** 根据获取的日志类型进行不同的操作 */
			saveLogType(logTypeState, imei, trackerCacheData, context);
		}

	}

	/** 检索是否是今天收到的安全区域的提醒 */
	public static boolean checkTime(String time) {
		// Times of 12 characters or fewer are taken as yyMMddHHmmss and longer ones as
		// yyyyMMddHHmmss; today is formatted the same way so the date prefixes compare directly.
		String currrentTimeValue = "";
		if (time.length() <= 12) {
			/** 获取当前时间 */
			SimpleDateFormat mFormat = new SimpleDateFormat("yyMMdd");
			Date currentTimeValue = new Date(System.currentTimeMillis());
			currrentTimeValue = mFormat.format(currentTimeValue);
		} else if (time.length() > 12) {
			SimpleDateFormat mFormat = new SimpleDateFormat("yyyyMMdd");
			Date currentTimeValue = new Date(System.currentTimeMillis());
			currrentTimeValue = mFormat.format(currentTimeValue);
		}

		String currrentTime = currrentTimeValue;// 获得当前的时间
		// A time shorter than the date prefix throws StringIndexOutOfBoundsException.
		String trackTime = time.substring(0, time.length() <= 12 ? 6 : 8);// 获得轨迹的时间
		if (currrentTime.equals(trackTime)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 获取时间的小时和分钟
	 * 
	 * @param time
	 * @return
	 */
	private static int getFormatTime(String time) {

		if (TextUtils.isEmpty(time)) {
			return 0;
		}

		String formatTime = "";
		// The four characters after the date are the HHmm part, so a report at 07:45 yields
		// "0745".
		if (time.length() > 12) {// 20150309112233
			formatTime = time.substring(8, 12);
		} else if (time.length() <= 12) {// 150309112233
			formatTime = time.substring(6, 10);
		}
		// Parsing drops the leading zero, so 07:45 becomes 745; the comparison works because the
		// schedule times are parsed the same way.
		return Integer.parseInt(formatTime);
	}

	/** 是否是提醒日 */
	private static boolean isRemindDay(LocationAlert locAlert) {
		if (locAlert == null) {
			return false;
		}

		String remind = locAlert.noticeTrigger;
		if (TextUtils.isEmpty(remind)) {
			return false;
		}
		/** 按星期（周日起）逐位标记，"1"表示当天提醒 */
		char key = remind.charAt(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1);
		if ((key + "").equals("1")) {
			return true;
		}

		return false;
	}

	/**
	 * 获取位置状态
	 * 
	 * @param locAlert
	 * @param mTrackerLeastDatas
	 * @return
	 */
	public static locationStatus getLocationStatus(LocationAlert locAlert, TrackerLeastData mTrackerLeastDatas) {
		// The deviation is compared directly with the distances from calculateLineDistance, so it
		// must use the same unit.
		int deviation = locAlert.deviation; // 偏移率
		LatLng latLngHome = new LatLng(locAlert.homeLat, locAlert.homeLon); // 家位置
		LatLng latLngSchool = new LatLng(locAlert.schoolLat, locAlert.schoolLon); // 学校位置
		LatLng latLngTracker = new LatLng(mTrackerLeastDatas.loc.getLat(), mTrackerLeastDatas.loc.getLon()); // 手表经纬度
		float distanceHome = AMapUtils.calculateLineDistance(latLngHome, latLngTracker); // 与家的距离
		float distanceSchool = AMapUtils.calculateLineDistance(latLngSchool, latLngTracker); // 学校
		// Only the nearer place is checked and a tie goes to school: home 120 away, school 800
		// away and deviation 200 give LOCATION_IN_HOME, while home 300 away gives LOCATION_ON_WAY.
		if (distanceHome < distanceSchool) { // 接近家

			if (distanceHome < deviation) {
				return locationStatus.LOCATION_IN_HOME;
			} else {
				return locationStatus.LOCATION_ON_WAY;
			}
		} else {// 接近学校

			if (distanceSchool < deviation) {
				return locationStatus.LOCATION_IN_SCHOOL;
			} else {
				return locationStatus.LOCATION_ON_WAY;
			}
		}
	}

	/**
	 * 获取时间状态
	 * 
	 * @param locAlert
	 * @param TrackerTime
	 * @return
	 */
	public static timeStatus getTimeStatus(LocationAlert locAlert, int TrackerTime) {

		// Each schedule string must start with four digits in HHmm; with school 0800, dismissal
		// 1630 and home 1800, a report at 1700 is TIME_ON_WAY_HOME.
		int inHomeTime = Integer.parseInt(locAlert.inHomeTime.substring(0, 4)); // 设置回家时间
		int inSchoolTime = Integer.parseInt(locAlert.inSchoolTime.substring(0, 4)); // 设置上学时间
		int outSchoolTime = Integer.parseInt(locAlert.outSchoolTime.substring(0, 4)); // 设置放学时间

		if (TrackerTime < inSchoolTime) {
			return timeStatus.TIME_ON_WAY_SCHOOL;
		} else if (TrackerTime < outSchoolTime && TrackerTime >= inSchoolTime) {
			return timeStatus.TIME_AT_SCHOOL;
		} else if (TrackerTime < inHomeTime && TrackerTime >= outSchoolTime) {
			return timeStatus.TIME_ON_WAY_HOME;
		} else if (TrackerTime >= inHomeTime) {
			return timeStatus.TIME_AT_HOME;
		} else {
			return null;
		}

	}

	/**
	 * 获取组合的LogType
	 * 
	 * @param locationStatus
	 * @param timeStatus
	 * @return
	 */
	public static logType getLogType(locationStatus locationStatus, timeStatus timeStatus) {
		// Arriving at school before the start time still counts as LOG_ARRIVED_SCHOOL, and being
		// anywhere other than home once home time has come counts as late.
		switch (timeStatus) {
		case TIME_ON_WAY_SCHOOL:
			switch (locationStatus) {
			case LOCATION_IN_HOME:
			case LOCATION_ON_WAY:
				return logType.LOG_ON_WAY_SCHOOL;
			case LOCATION_IN_SCHOOL:
				return logType.LOG_ARRIVED_SCHOOL;
			}
			break;
		case TIME_AT_SCHOOL:
			switch (locationStatus) {
			case LOCATION_IN_HOME:
			case LOCATION_ON_WAY:
				return logType.LOG_ARRIVED_SCHOOL_LATE;
			case LOCATION_IN_SCHOOL:
				return logType.LOG_ARRIVED_SCHOOL;
			}
			break;
		case TIME_ON_WAY_HOME:

			switch (locationStatus) {
			case LOCATION_IN_HOME:
				return logType.LOG_ARRIVED_HOME;
			case LOCATION_ON_WAY:
				return logType.LOG_ON_WAY_HOME;
			}
			break;
		case TIME_AT_HOME:

			switch (locationStatus) {
			case LOCATION_IN_HOME:
				return logType.LOG_ARRIVED_HOME;
			case LOCATION_ON_WAY:
			case LOCATION_IN_SCHOOL:
				return logType.LOG_ARRIVED_HOME_LATE;
			}
			break;
		}
		return null;
	}

	/**
	 * 根据获取的日志类型进行不同的操作，保存log并发送提醒
	 * 
	 * logType, imei不能为null
	 */
	private static void saveLogType(logType mLogType, String imei, TrackerLeastData track, Context context) {
		String logTypeString = null;// log类型
		// Tags 0 to 3 select a notification kind; 4 marks the on-the-way types, which are stored
		// but never notified.
		int mLogTag = 4;

		switch (mLogType) {
		case LOG_ON_WAY_SCHOOL:// 主动报地址上学路上
			logTypeString = "LOG_ON_WAY_SCHOOL";
			mLogTag = 4;
			break;
		case LOG_ARRIVED_SCHOOL_LATE:// 被动报地址迟到
			logTypeString = "LOG_ARRIVED_SCHOOL_LATE";
			mLogTag = 0;
			break;
		case LOG_ARRIVED_SCHOOL:// 被动报地址按时到学校
			logTypeString = "LOG_ARRIVED_SCHOOL";
			mLogTag = 1;
			break;
		case LOG_ON_WAY_HOME:// 主动报地址下学回家途中
			logTypeString = "LOG_ON_WAY_HOME";
			mLogTag = 4;
			break;
		case LOG_ARRIVED_HOME_LATE:// 被动报地址未按时到家
			logTypeString = "LOG_ARRIVED_HOME_LATE";
			mLogTag = 2;
			break;
		case LOG_ARRIVED_HOME:// 被动报地址按时到家
			logTypeString = "LOG_ARRIVED_HOME";
			mLogTag = 3;
			break;
		}

		// 如果不存在就保存
		if (isLogTypeInArray(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), logTypeString, track.time, imei)) {
			if (track.time == null || track.time == "") {
				return;
			}
			initLogType(context, mLogType, track.time, imei);
			android.util.Log.e("logTypeState", "logTypeState----->" + mLogType);
			// 发送地址提醒
			int isNotifi = LoveSdk.getLoveSdk().getLocationAlertSwitch(imei);
			// 地址提醒通知开关
			if (isNotifi == 1) {
				// 类型不为空，则发送tag值到location服务
				if (mLogTag != 4) {
					// With the activity page showing, the alert goes out as a broadcast; otherwise
					// it becomes a system notification.
					if (LoveAroundService.isActivityPager) {
						SendBroadcasts.sendLocAlertNotify(context, LoveSdk.getLoveSdk().getWearerNickname(imei),
								mLogTag);
					} else {
						NotifiMessage.notifyLocAlert(context, LoveSdk.getLoveSdk().getWearerNickname(imei), mLogTag);
					}
				}
			}

			// This update broadcast is sent for every saved entry, including the types that send
			// no notification.
			SendBroadcasts.sendBoastcasts("com.teldalia.kt.localertupdateloc", context, null, null);
		}
	}

	/**
	 * 清除日期与当前不符的旧轨迹日志
	 * 
	 * @param context
	 *            上下文
	 * @param imei
	 *            手表唯一ID
	 * @param time
	 *            轨迹日期
	 */
	public static void clearLogType(Context context, String imei, String time) {
		// Any exception, such as an entry with no value under this IMEI, stops the cleanup
		// silently.
		try {
			List<Map<String, String>> logTypeLists = new ArrayList<Map<String, String>>();
			logTypeLists = getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));
			if (logTypeLists != null && logTypeLists.size() > 0) {
				// 从后往前删除，避免删除后索引错位
				for (int i = logTypeLists.size() - 1; i >= 0; i--) {
					// Each removal reloads and rewrites the stored list, and walking from the end
					// keeps the lower indices valid between those rewrites.
					String cacheTime = logTypeLists.get(i).get(imei).split(";")[0];
					// Compares the date prefix (6 or 8 chars) of the stored time with that of the
					// new time, so both must use the same time format.
					if (!cacheTime.startsWith(time.substring(0, time.length() <= 12 ? 6 : 8))) {
						/** 时间不符合将原先的提醒删除 */
						clearLogTypeInfo(context, imei, i);
					}
				}

			}
		} catch (Exception e) {

		}
	}

	/**
	 * 初始化保存log轨迹
	 * 
	 * @param context
	 *            上下文
	 * @param mlogType
	 *            日志类型
	 * @param time
	 *            轨迹时间
	 * @param imei
	 *            手表唯一ID
	 */
	private static void initLogType(Context context, logType mlogType, String time, String imei) {
		List<Map<String, String>> logTypeLists = new ArrayList<Map<String, String>>();
		Map<String, String> typeMap = new HashMap<String, String>();
		// The new entry is appended after those already stored for this wearer, then the whole
		// list is written back.
		logTypeLists = getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));
		typeMap.clear();// 清空

		// The enum name follows the ';', which is the form isLogTypeInArray and clearLogType split
		// on.
		typeMap.put(imei, time + ";" + mlogType);// 放入轨迹时间及类型
		if (typeMap.size() > 0) {
			logTypeLists.add(typeMap);// 将当前的放入列表
		}

		saveLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), logTypeLists);
	}

	/**
	 * 是否保存该日志
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            用户id
	 * @param logTypeString
	 *            日志类型
	 * @param time
	 *            轨迹时间
	 * @param imei
	 *            手表唯一id
	 * @return
	 */
	public static boolean isLogTypeInArray(Context context, String user, String logTypeString, String time, String imei) {
		// With LOG_ARRIVED_SCHOOL stored, a new LOG_ARRIVED_SCHOOL_LATE sets isShow false and
		// returns false, while LOG_ARRIVED_SCHOOL with only LOG_ON_WAY_SCHOOL stored returns true.
		boolean isSave = false;
		boolean isShow = true;
		List<Map<String, String>> logTypeLists = new ArrayList<Map<String, String>>();
		logTypeLists = getLogTypeInfo(context, user);
		if (logTypeLists != null && logTypeLists.size() > 0) {
			// 1.如果要提醒上学路上，但是已报到的提醒不提醒上学路上
			if (logTypeString.equals("LOG_ON_WAY_SCHOOL")) {
				for (int i = 0; i < logTypeLists.size(); i++) {
					// Every stored entry must hold a value under this IMEI containing ';',
					// otherwise this lookup throws.
					if (logTypeLists.get(i).get(imei).split(";")[1].equals("LOG_ARRIVED_SCHOOL")
							|| logTypeLists.get(i).get(imei).split(";")[1].equals("LOG_ARRIVED_SCHOOL_LATE")) {
						return false;
					}
				}
			}

			// 2.如果要提醒下学路上，但是已报到的提醒不提醒下学路上
			if (logTypeString.equals("LOG_ON_WAY_HOME")) {
				for (int i = 0; i < logTypeLists.size(); i++) {
					if (logTypeLists.get(i).get(imei).split(";")[1].equals("LOG_ARRIVED_HOME")
							|| logTypeLists.get(i).get(imei).split(";")[1].equals("LOG_ARRIVED_HOME_LATE")) {
						return false;
					}
				}
			}

			// 查询是否显示
			if (logTypeString.equals("LOG_ARRIVED_SCHOOL_LATE")) {
				for (int i = 0; i < logTypeLists.size(); i++) {
					if (logTypeLists.get(i).get(imei).split(";")[1].equals("LOG_ARRIVED_SCHOOL")) {// 包含正常到校，不提示迟到
						isShow = false;
					}
				}
			}

			if (logTypeString.equals("LOG_ARRIVED_HOME_LATE")) {
				for (int i = 0; i < logTypeLists.size(); i++) {
					if (logTypeLists.get(i).get(imei).split(";")[1].equals("LOG_ARRIVED_HOME")) {// 包含正常到家，不提示到家晚
						isShow = false;
					}
				}
			}

			if (isShow) {
				isSave = true;
				for (int i = 0; i < logTypeLists.size(); i++) {
					if (logTypeLists.get(i).get(imei).split(";")[1].equals(logTypeString)) {// 如果包含该轨迹，则不保存
						isSave = false;
					}
				}
			}

		} else {
			// With nothing stored for the wearer, any type is saved.
			isSave = true;
		}
		return isSave;
	}

	/**
	 * 保存轨迹log信息
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            用户id
	 * @param logTypeList
	 *            轨迹类型列表
	 */
	public static void saveLogTypeInfo(Context context, String user, List<Map<String, String>> logTypeList) {
		// Each map becomes one JSON object, and a failed put leaves that key out of its object.
		JSONArray mJsonArray = new JSONArray();
		for (int i = 0; i < logTypeList.size(); i++) {
			Iterator<Map.Entry<String, String>> iterator = logTypeList.get(i).entrySet().iterator();
			Map.Entry<String, String> entry;
			JSONObject mJsonObject = new JSONObject();
			while (iterator.hasNext()) {
				entry = iterator.next();
				try {
					mJsonObject.put(entry.getKey(), entry.getValue());
				} catch (JSONException e) {
				}
			}
			mJsonArray.put(mJsonObject);
		}
		// commit writes synchronously, so the next getLogTypeInfo call sees this list.
		SharedPreferences prefs = context.getSharedPreferences("localert", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(user, mJsonArray.toString());
		editor.commit();
	}

	/**
	 * 获取已保存轨迹log的信息
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            用户id
	 * @return
	 */
	public static List<Map<String, String>> getLogTypeInfo(Context context, String user) {
		List<Map<String, String>> logTypeList = new ArrayList<Map<String, String>>();
		SharedPreferences prefs = context.getSharedPreferences("localert", Context.MODE_PRIVATE);
		// A missing or unparsable value raises JSONException, which is caught and leaves an empty
		// list.
		String jsonStr = prefs.getString(user, "");
		try {
			JSONArray mJsonArray = new JSONArray(jsonStr);
			for (int i = 0; i < mJsonArray.length(); i++) {
				JSONObject mJsonObject = mJsonArray.getJSONObject(i);
				Map<String, String> stringMap = new HashMap<String, String>();
				JSONArray nameArry = mJsonObject.names();
				if (null != nameArry) {
					for (int j = 0; j < nameArry.length(); j++) {
						String key = nameArry.getString(j);
						String value = mJsonObject.getString(key);
						stringMap.put(key, value);
					}
				}
				logTypeList.add(stringMap);
			}
		} catch (JSONException e) {
		}
		return logTypeList;
	}

	/**
	 * 获取保存的轨迹时间
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            手表唯一ID
	 * @param position
	 *            第几位
	 * @return
	 */
	public static String getLogTypeTime(Context context, String user, int position) {
		String time = null;
		List<Map<String, String>> logTypeLists = new ArrayList<Map<String, String>>();
		logTypeLists = getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(user));
		if (logTypeLists != null && logTypeLists.size() > 0) {
			// Returns the first six characters of the stored time at that position; the position
			// must be in range when entries exist.
			time = logTypeLists.get(position).get(user).split(";")[0].substring(0, 6);
		}
		return time;
	}

	/**
	 * 清除该手表所有轨迹信息
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            手表唯一ID
	 */
	public static void clearLogTypeInfo(Context context, String user) {
		// The user argument is an IMEI, converted to the wearer id that keys the stored list; an
		// empty array is written only when entries existed.
		List<Map<String, String>> logTypeLists = new ArrayList<Map<String, String>>();
		logTypeLists = getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(user));
		if (logTypeLists != null && logTypeLists.size() > 0) {
			logTypeLists.clear();
			saveLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(user), logTypeLists);
		}
	}

	/**
	 * 清除该手表某一条轨迹信息
	 * 
	 * @param context
	 *            上下文
	 * @param user
	 *            手表唯一ID
	 * @param position
	 *            轨迹索引
	 */
	public static void clearLogTypeInfo(Context context, String user, int position) {
		List<Map<String, String>> logTypeLists = new ArrayList<Map<String, String>>();
		logTypeLists = getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(user));
		if (logTypeLists != null && logTypeLists.size() > 0) {
			// position must be a valid index, and the list is rewritten even when nothing was
			// removed.
			logTypeLists.remove(position);
		}
		saveLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(user), logTypeLists);
	}

	public static ArrayList<logType> logTypeList = new ArrayList<logType>();
	public static ArrayList<String> logTimes = new ArrayList<String>();
}
