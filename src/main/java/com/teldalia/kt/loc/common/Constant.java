/*
 * Compile-time constants grouped in nested interfaces, so every member is implicitly public static
 * final. Preferences holds shared-preference file names and the keys stored in them. WearerPara
 * holds the parameter names for a wearer's settings. SeriesProduct holds product and variant
 * identifiers. FunAvailable and DelayIds hold feature codes and delay identifiers.
 */
package com.teldalia.kt.loc.common;

public interface Constant {
	interface Preferences {

		/**
		 * Names of SharedPreferences files; each distinct string gives a separate preference file.
		 */
		String SHARED_PREFERENCES = "com.example.load.utils";
		String SHARED_PREFERENCES_THIRD = "com.example.load.utils3";
		String SHARED_PREFERENCES_PROMP = "com.example.prompt";

		String KEY_EMAIL = "email";
		String KEY_LOGIN_NAME = "loginName";
		String KEY_PASS = "password";
		String KEY_PASSCON = "confirmPassword";
		String KEY_CLIENT_ID = "clientId";
		String KEY_SOURCE = "source";
		String KEY_IMEI = "imei";
		/**
		 * The stored key is the string "Cookie", not the constant's name, so any reader must use
		 * this constant rather than the literal name.
		 */
		String KEY_JSESSIONID = "Cookie";
		String NOTIFY_OUT_OF_AREA = "outofarea";
		String CHANGE_OLD_PASSWORD = "changeoldpassword";
		String CHANGE_NEW_PASSWORD = "changenewpassword";
		String CHANGE_USER = "changeloginName";
		String KEY_CURRENT_IMEI = "current_imei";

		String KEY_NEWS_UPDATETIME = "key_news_updatetime";
		String KEY_WISHES_UPDATETIME = "key_wishes_updatetime";
		String KEY_WISHES_READTIME = "key_wishes_readtime";
		String KEY_STORY_STATUS = "key_story_status";
		String KEY_STORY_MESSAGE = "key_story_massage";
		String KEY_UPLOADINFO = "key_uploadinfo";

		String KEY_INDEX = "index";
		String KEY_USER_ID = "userID";
		String KEY_UUID = "key_uuid";
		String KEY_USER_SOCKET_PASS = "socket_pass";
		/**
		 * The key strings are "LatitudeE6" and "LongitudeE6"; writers and readers must use the
		 * same pair.
		 */
		String KEY_LAT = "LatitudeE6";
		String KEY_LON = "LongitudeE6";

		String KEY_EMOTION_VER = "key_emotion_ver";
		/** token **/
		String KEY_TOKEN = "key_token";
		String KEY_MAPTYPE = "key_maptype";
		String KEY_ABARDEEN = "key_abardeen";
		String KEY_DROP = "key_drop";
		String KEY_GAME = "key_game";
		String KEY_CILL = "key_cill";
		String KEY_REMINDER = "key_reminder";
		String KEY_RECORD = "key_record";
		String KEY_KOT = "key_kot";
		String KEY_3DES = "key_3des_code";
		String KEY_POSITION_ON = "key_position_on";

		String KEY_POSITION_MAC = "key_position_mac";
		String KEY_TAKEPICTURE_ON = "key_takepicture_on";
		String KEY_AREA_ON = "key_area_on";
		String KEY_WZ = "wzkaiqi";
		String KEY_DEVICE_TOKEN = "device_token";
		String KEY_APPLICATION_SERVICE_END = "key_applictiond_service_end";
		/**
		 * These keys use upper-case values such as "KEY_TARIFF_S". Preference lookups are
		 * case-sensitive, so a lower-case spelling finds nothing.
		 */
		String KEY_TARIFF_S = "KEY_TARIFF_S";
		String KEY_TARIFF_Q = "KEY_TARIFF_Q";
		String KEY_SPLASH_VER = "key_splash_ver";
		String KEY_AVATAR_LUT = "KEY_AVATAR_LUT";
		String KEY_BLU = "key_blu";
		String KEY_BLU_DIS = "key_blu_dis";
		String KEY_SHORTCUT = "key_shortcut";
		String KEY_ACCEPT = "Accept";

		String KEY_LAST_ADD = "lastAdd";
		String KEY_OUT_WEARN = "key_out_area";
		String KEY_HELP = "lovearound_help";
		String KEY_HELP2 = "lovearound_help2";

		String KEY_NAME = "name";
		String KEY_USER = "key_nameex";

	}

	/**
	 * Parameter names for wearer settings; the values are camelCase, e.g. "locInterval", unlike
	 * the key_ prefix style in Preferences.
	 */
	interface WearerPara {
		String KEY_TIMEMODE = "timeMode";

		/******** 睡眠时段 *********/
		String KEY_SLEEPPERIOD = "sleepPeriod";

		String KEY_CONNECTMODE = "connectMode";

		/******** 震动和响铃 *********/
		String KEY_RINGMODE = "ringMode";

		String KEY_AUTOANSWER = "autoAnswer";

		String KEY_CILLSWH = "cillSwh";

		String KEY_CILLLEVEL = "cillLevel";

		String KEY_BELTSWH = "beltSwh";

		String KEY_FENCESWH = "fenceSwh";

		String KEY_LOCMODE = "locMode"; // 定位模式

		String KEY_LOCINTERVAL = "locInterval"; // 定位间隔

		String KEY_LOCSWH = "locSwh";

		String KEY_SMSLOCSWH = "smslocSwh";

		String KEY_WHITELIST = "whiteList";

		String KEY_BLUESWH = "blueSwh";
	}

	/**
	 * Product identifiers are compared as plain strings, so case matters: "Mongolia" differs from
	 * "mongolia".
	 */
	interface SeriesProduct {
		String PRODUCTS_KT01W_EN = "kt01w_en";

		String PRODUCTS_KT01W = "kt01w";

		String PRODUCTS_KT01S = "kt01s";

		String PRODUCTS_KT01S_EN = "kt01s_en";

		String KT01S_FUSHIKANG = "fushikang";

		String KT01S_FUSHIKANG_EN = "fushikang_en";

		String KT01S_LEBANON = "lebanon";

		String KT01S_ROMANIA = "romania";

		String KT01S_GREECE = "greece";
		/**
		 * Same value as PRODUCTS_THAILAND below, so a string comparison cannot tell the two
		 * constants apart.
		 */
		String KT01S_TAILAND = "tailand";
		String KT01S_MONGOLIA = "Mongolia";

		String KT01S_ZHONGXING = "nologo";

		String PRODUCTS_KT01N = "kt01n";

		String PRODUCTS_RUSSIA = "russia";
		String KT01W_COOLPAD = "coolpad";

		String PRODUCTS_KT01L = "kt01";

		String KT01L_ZHUHAIYUNXUN = "zhuhaiyunxun";

		String KT01L_WK = "ktwangK";

		String PRODUCTS_QUANJIA = "quanjia";

		/**
		 * These identifiers are short codes rather than names; compare them only through these
		 * constants.
		 */
		String PRODUCTS_DZXY = "C001";
		String PRODUCTS_JINGFENG = "C003";

		String PRODUCTS_18BC = "C006";

		String PRODUCTS_THAILAND = "tailand";
		String PRODUCTS_ABOARD = "aboard";

		String PRODUCTS_KT04 = "kt04";

		String PRODUCTS_TEST = "test";

		String PRODUCTS_RELEASE = "release";
	}

	/**
	 * Distinct int constants from 101 to 105; being compile-time constants, they can serve as
	 * switch case labels.
	 */
	interface FunAvailable {
		int FUN_AUDIO = 101;
		int FUN_GAME = 102;
		int FUN_POSITIONTO = 103;
		int FUN_INSURANCE = 104;
		int FUN_SPORT = 105;
	}

	interface DelayIds {
		/**
		 * A String, not an int, so it must be compared with equals.
		 */
		String NEW_LOC_ALERT_DELAY_ID = "10001";
	}

	/**
	 * Top-level limits paired by language: 4 for the ZH variant and 20 for the EN variant.
	 */
	int INPUT_FILTER_LENGTH_ZH = 4;
	int INPUT_FILTER_LENGTH_EN = 20;

	/**
	 * Paired counts for the two product generations: 8 for KT3 and 60 for KT4.
	 */
	int FN_KT3_COUNT = 8;
	int FN_KT4_COUNT = 60;
}
