/*
 * Defines the SQLite schema of the app's local store: the table and column name constants used by
 * callers, the CREATE statements for a fresh file, and a chain of version-gated steps that rebuild
 * or extend tables. A new file runs onCreate, which creates the base tables and then replays every
 * upgrade step from version 0. An existing file with a lower stored version runs only the steps
 * above that version. Each step is an independent if block, so steps run in ascending order and
 * later steps rely on the tables earlier ones leave behind. columnExists lets a step skip an ALTER
 * when the column is already present.
 */
package com.teldalia.kt.loc.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.Utils;

/**
 * DBHelper
 */
public class LoveAroundBaseHelper extends SQLiteOpenHelper {

    /**
     * Log tag for the messages written while upgrading.
     */
    private static final String TAG = "LoveAroundBaseHelper";
    /**
     * Suffix of the database file name; the constructor prepends a value read from shared
     * preferences, so each distinct prefix gets its own file.
     */
    private static final String DATABASE_NAME = "lovearound.db";
    /**
     * Schema version stored in the file; raising it makes SQLiteOpenHelper call onUpgrade with the
     * stored value as oldVersion, so each increase needs a matching if (oldVersion < N) block in
     * onUpgrade.
     */
    private static final int DATABASE_VERSION = 15;

    /* 表名 */
    /** 定位坐标表 **/
    public static final String TABLE_LOCATION_NAME = "lovearound_location";
    /**
     * Columns of the location table, which is keyed by IMEI, so it holds one row per device; lat
     * and lon are declared INTEGER NOT NULL there.
     */
    public static final String LOCATION_LON = "lon";
    public static final String LOCATION_LAT = "lat";
    public static final String LOCATION_TIME = "time";

    /** 表格名称 **/
    public static final String TABLE_DATA_NAME = "lovearound_data";
    /** 本机号码 **/
    public static final String DATA_USER = "user";
    /**
     * Stored in the data table as TEXT defaulting to an empty string.
     */
    public static final String DATA_USER_PHONE = "userMobile";
    /** 设备号 **/
    public static final String _IMEI = "imei";
    /** 佩戴人ID **/
    public static final String DATA_ID = "id";
    /** 佩戴人的姓名 **/
    public static final String DATA_NAME = "name";
    /** 佩戴人的性别 **/
    public static final String DATA_SEX = "sex";
    /** 佩戴人的电话号码 **/
    public static final String DATA_PHONE = "phone";
    /** 佩戴人的头像路径 **/
    public static final String DATA_IMAGE_ICON = "image_icon";
    /** 最后更新的时间 **/
    public static final String DATA_LAST_UPDATA_TIME = "lut";
    /** 创建的时间 **/
    public static final String DATA_CREATED_TIME = "ct";
    /** 最后的身高 **/
    public static final String DATA_HEIGHT = "height";
    /** 体重 **/
    public static final String DATA_WEIGHT = "weight";
    /** 生日 **/
    public static final String DATA_BIRDTH = "birdth";
    /** 家庭图标ID **/
    public static final String DATA_AREA_FAMLY_ID = "famly_id";
    /** 家庭图标ID下面的最后更新时间 **/
    public static final String DATA_AREA_FAMLY_ID_TIME = "famly_id_time";
    /** 学校图标ID **/
    public static final String DATA_AREA_SCHOOL_ID = "school_id";
    /** 学校图标ID下面的最后更新时间 **/
    public static final String DATA_AREA_SCHOOL_ID_TIME = "school_id_time";
    /** 玩耍图标ID **/
    public static final String DATA_AREA_PALY_ID = "play_id";
    /** 玩耍图标ID下面的最后更新时间 **/
    public static final String DATA_AREA_PALY_ID_TIME = "play_id_time";
    /**
     * Stored in the data table as INTEGER with default 0.
     */
    public static final String DATA_MARK_PICID = "dmpicid";
    public static final String DATA_RELATIONSHIP = "relationship";//0=等于空，1家长，2亲友，3老师，4我。
    public static final String DATA_RELATIONSHIP_PIC = "relationship_pic";//自定义头像，0没有自定义，1有自定义头像。
    public static final String DATA_PRO_ID = "pro_id";//项目id
    public static final String DATA_IMAGEURL = "imageUrl";//儿童头像 网络地址

    /** 表格名称 **/
    public static final String TABLE_STATE_NAME = "lovearound_state";
    /** 设置Table_STATE的Table字段 **/
    public static final String STATE_TIME = "time";//时间
    public static final String STATE_POWER = "power";//电量
    public static final String STATE_LOCATION_SWITCH = "location_switch";//定位开关
    public static final String STATE_LOCATION_TIME_INTERVAL = "time_interval";//定位间隔
    public static final String STATE_CRASH_SWITCH = "crash_switch";//碰撞
    public static final String STATE_CRASH_LEVEL = "crash_level";//碰撞级别
    public static final String STATE_STEP_SWITCH = "step_switch";//计步
    public static final String STATE_STRAP_SWITCH = "strap_switch";//报警开关
    public static final String STATE_STRAP_STATE = "strap_state";//报警状态
    public static final String STATE_STATE = "state";//设置状态
    public static final String STATE_BLUETOOTH_STATE = "bluetooth_state";//openState
    /** GPS手环设备表 */
    public static final String TABLE_BLE_UPDATA_NAME = "lovearound_ble";
    /**
     * Columns of the BLE table created by the version-2 step; B_IMEI_TYPE is its primary key, so
     * that value, not the IMEI column, must be unique per row.
     */
    public static final String B_IMEI_TYPE = "imeitype";
    public static final String B_TYPE = "type";
    public static final String B_MESSAGE = "message";
    public static final String B_PRODUCTID = "productId";
    public static final String B_TIMESTAMP = "timestamp";
    public static final String B_URL = "url";
    public static final String B_VERSION = "version";
    /** 碰撞表格名称 **/
    public static final String TABLE_HIT_NAME = "lovearound_hit";
    public static final String H_TIME = "hit_time";//最后碰撞的时间
    public static final String H_LEVEL = "hit_level";//碰撞的级别
    /** 最后表格名称 **/
    public static final String TABLE_LAST_NAME = "lovearound_last";
    /**
     * Columns of the last-position table; L_RADIUS exists only in the versions rebuilt by the
     * version-4 and version-6 steps, and the version-6 rebuild declares L_LAT and L_LON as
     * decimal.
     */
    public static final String L_TIME = "last_time";
    public static final String L_LAT = "last_lat";
    public static final String L_LON = "last_lon";
    public static final String L_POWER = "last_power";
    public static final String L_RADIUS = "radius";
    public static final String L_GPS = "last_gps";
    public static final String L_DIS = "last_dis";
    public static final String L_CELLID = "last_cellid";
    public static final String L_COUNTRYCODE = "last_code";

    /** 计步器表格名称 **/
    public static final String TABLE_STEP_NAME = "lovearound_step";
    /** 设置table的Table字段 **/
    public static final String S_TIME = "step_time";//时间
    public static final String S_POWER = "step_power";//电量
    public static final String S_ALL_STEPS = "step_allsteps";//总步数
    public static final String S_STEPS = "step_steps";//步数

    /** 区域表 **/
    public static final String TABLE_AREA_NAME = "lovearound_area";
    /** 设置table的Table字段 **/
    public static final String A_ID = "area_id";
    /**
     * Together with A_ID, the area columns; A_ID is the primary key and every other column is NOT
     * NULL without a default, so inserts must supply all five.
     */
    public static final String A_TIME = "area_time";
    public static final String A_DATA = "area_data";
    public static final String A_NAME = "area_name";
    public static final String A_SHAPE = "area_shape";
    /** 消息表 **/
    public static final String TABLE_MES_NAME = "lovearound_mes";
    /** 设置table的Table字段 **/
    public static final String M_TIME = "mes_time";
    /**
     * Message table columns; the table has no primary key, so identical rows can be stored more
     * than once, and all five columns are NOT NULL.
     */
    public static final String M_CON = "mes_con";
    public static final String M_ST = "mes_st";
    public static final String M_CHI = "mes_chi";
    public static final String M_PHONE = "mes_phone";

    /** 与我相关表 **/
    public static final String TABLE_FAM_NAME = "lovearound_fam";
    /** 设置table的Table字段 **/
    public static final String F_TIME = "fam_time";
    /**
     * Columns of the fam table, which is keyed by IMEI and gives every other column a default, so
     * an insert needs only the IMEI.
     */
    public static final String F_NUM = "fam_num";
    public static final String F_USER_NAME = "fam_uname";
    public static final String F_USER_ID = "fam_uid";
    /** 与我相关表 **/
    public static final String TABLE_QUIET_NAME = "lovearound_qui";
    /** 设置table的Table字段 **/
    public static final String Q_TIME = "qui_time";
    /**
     * Same layout as the fam table: one row per IMEI, every other column defaulted.
     */
    public static final String Q_MESS = "qui_mess";
    public static final String Q_USER_NAME = "qui_uname";
    public static final String Q_USER_ID = "qui_uid";

    /** 录音表 **/
    public static final String TABLE_VOICE_NAME = "lovearound_voice";
    /** 设置table的Table字段 **/
    public static final String V_ID = "v_id";//未登录录音时的ID
    public static final String V_IMEI = "v_imei";//录音对应的IMEI号
    public static final String V_USER = "v_user";//登录的用户ID
    public static final String V_PALY = "v_paly";//播放情况
    public static final String V_SOURCE_ID = "v_sourid";//录音的来源ID
    public static final String V_RECORDETIME = "v_recordetime";//录音的时长
    public static final String V_SOURCE = "v_source";//录音的来源 暂且认为是来自谁
    public static final String V_SOURCE_TYPE = "v_sourtype";//录音的类型
    public static final String V_SOURCE_STATE = "v_sourstate";//录音状态
    public static final String V_DEL_AUTO = "v_del_source";//录音删除与否
    /**
     * NOT NULL with no default in the voice table, so every insert must set it; V_ID is INTEGER
     * PRIMARY KEY, so SQLite assigns it from the rowid when an insert leaves it null.
     */
    public static final String V_TIME = "v_time";
    public static final String V_FILE_TYPE = "v_file_type";//文件上传缓存状态
    public static final String V_EXPRESS_INDEX = "v_express_index";//送餐提醒指示
    public static final String V_PO_LAT = "v_po_lat";//纬度
    public static final String V_PO_LON = "v_po_lon";//经度
    public static final String V_PO_ADDRESS = "v_position_addr";//地址
    public static final String V_PO_CONTENT = "v_po_content";//课程表内容（用于电子课程表汇总列表显示）
    public static final String V_PO_TYPE = "v_po_type";//录音类型：0=语音，1=电子课程表

    /** 闹铃表格名称 **/
    public static final String TABLE_ALARM_NAME = "lovearound_alarm";
    /** 设置table的Table字段 **/
    public static final String AL_OPEN_ALARM = "vl_id";
    /**
     * Alarm columns, each TEXT defaulting to an empty string; the alarm table is keyed by IMEI.
     */
    public static final String AL_CLOSE_ALARM = "vl_alarm";
    public static final String AL_SOUURCE = "vl_source";

    /** 工作模式表格名称 **/
    public static final String TABLE_WORK_MODE_NAME = "lovearound_work_mode";
    /** 表字段 */
    public static final String WM_ID = "id";
    /**
     * Together with WM_ID, the work-mode columns; that table is keyed by IMEI, so WM_ID is a plain
     * INTEGER with default 0. The string "id" also names DATA_ID and WIFI_ID, which do not clash
     * because each lives in a different table.
     */
    public static final String WM_MODE = "mode";
    public static final String WM_INTERVAL = "interval";
    public static final String WM_START_TIME = "start_time";
    public static final String WM_END_TIME = "end_time";
    public static final String WM_SLEEP_ENABLE = "sleep_enable";
    public static final String WM_LAST_UPDATE_TIME = "last_update";
    public static final String WM_LAST_UPDATE_BY = "last_update_by";

    // push table
    public static final String TABLE_PUSH_MESSAGE = "lovearound_push_msg";
    /**
     * Push-message columns; PM_USER shares the string "user" with DATA_USER, which matters only if
     * the two tables are joined. The table has no primary key and only PM_USER is NOT NULL.
     */
    public static final String PM_USER = "user";
    public static final String PM_CONTENT = "content";
    public static final String PM_TYPE = "type";
    public static final String PM_TIMESTAMP = "timestamp";
    public static final String PM_DATA = "data";//job id
    public static final String PM_HASREAD = "hasread";//是否已发送读取回执

    // WIFI table
    public static final String TABLE_WIFI = "lovearound_wifi";
    /**
     * WIFI table columns, created without any key or NOT NULL constraint; lat and lon are declared
     * real, the rest text.
     */
    public static final String WIFI_ID = "id";
    public static final String WIFI_IMEI = "imei";
    public static final String WIFI_NAME = "name";
    public static final String WIFI_SSID = "ssid";
    public static final String WIFI_MAC = "mac";
    public static final String WIFI_WEAREr_ID = "wearerId";
    public static final String WIFI_LAT = "lat";
    public static final String WIFI_LON = "lon";
    public static final String WIFI_LAST_UPDATA_TIME = "lastUpdateTime";


    // 游戏表
    public static final String TABLE_GAME = "lovearound_game";
    /**
     * Game table columns; imei is the key, and GAME_TIME is declared long, a type name that
     * SQLite's affinity rules map to NUMERIC.
     */
    public static final String GAME_IMEI = "imei";
    public static final String GAME_HAND = "hand";
    public static final String GAME_CURRETN_GAME = "current_game";
    public static final String GAME_GUN_STATE = "gun_state";
    public static final String GAME_DRUM_STATE = "drum_state";
    public static final String GAME_MAGIC_STATE = "magic_state";
    public static final String GAME_TIME = "time";
    public static final String GAME_TIME_ID = "time_id";
    public static final String GAME_LAST_GAME = "last_game";
    public static final String GAME_LAST_STATE = "last_state";

    // notice
    public static final String TABLE_NOTICE_NAME = "lovearound_notice";
    /**
     * Notice columns; N_ID is INTEGER PRIMARY KEY, so SQLite fills it from the rowid when an
     * insert leaves it null, while content, position, type and unread may be null.
     */
    public static final String N_ID = "n_id";
    public static final String N_IMEI = "n_imei";
    public static final String N_USER_ID = "n_user_id";
    public static final String N_FUN_NAME = "n_fun_name";
    public static final String N_TITLE = "n_title";
    public static final String N_CONTENT = "n_content";
    public static final String N_OP_TIME = "n_op_time";
    public static final String N_PO_LAT = "n_po_lat";
    public static final String N_PO_LON = "n_po_lon";
    public static final String N_TYPE = "n_type";
    public static final String N_UNREAD = "n_unread";

    /**
     * Builds the file name from the stored "key_nameex" preference, falling back to
     * SocketManager.loginMethod, followed by DATABASE_NAME, so changing that preference makes
     * later instances open a different database file; no cursor factory is passed, so the default
     * one is used.
     */
    public LoveAroundBaseHelper(Context context) {
        super(context, Utils.getStringSharedPreferences(context, "key_nameex", SocketManager.loginMethod) + DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Called by SQLiteOpenHelper only when the file's stored version is 0, that is, for a file
     * with no schema yet.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        // The data table has no primary key, so nothing stops two rows for the same IMEI and user;
        // SQL keywords are case-insensitive, so the mixed "NOT NUll" spelling is accepted.
        db.execSQL("CREATE TABLE " + TABLE_DATA_NAME +
                " (" + _IMEI + " TEXT NOT NUll," +
                DATA_USER + " TEXT NOT NUll," +
                DATA_ID + " TEXT default '0'," +
                DATA_NAME + " TEXT NOT NUll," +
                DATA_SEX + " TEXT default '1'," +
                DATA_HEIGHT + " TEXT default '0'," +
                DATA_BIRDTH + " TEXT default '2014-04-01',"
                + DATA_WEIGHT + " TEXT default '0',"
                + DATA_PHONE + " TEXT default '0',"
                + DATA_LAST_UPDATA_TIME + " TEXT default '0',"
                + DATA_CREATED_TIME + " TEXT default '0',"
                + DATA_IMAGE_ICON + " TEXT default 'null',"
                + DATA_AREA_FAMLY_ID + " TEXT default '',"
                + DATA_AREA_SCHOOL_ID + " TEXT default '',"
                + DATA_AREA_PALY_ID + " TEXT default '',"
                + DATA_AREA_FAMLY_ID_TIME + " INTEGER default 0,"
                + DATA_AREA_SCHOOL_ID_TIME + " INTEGER default 0,"
                + DATA_AREA_PALY_ID_TIME + " INTEGER default 0,"
                + DATA_MARK_PICID + " INTEGER default 0"
                + "," + DATA_RELATIONSHIP + " INTEGER default 0"
                + "," + DATA_RELATIONSHIP_PIC + " INTEGER default 0"
                + "," + DATA_PRO_ID + " TEXT default ''"
                + "," + DATA_USER_PHONE + " TEXT default ''"
                + "," + DATA_IMAGEURL + " TEXT default 'null'"
                + ");");
        // State table keyed by IMEI; only STATE_TIME must be supplied, every other column has a
        // default.
        db.execSQL("CREATE TABLE " + TABLE_STATE_NAME + " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + STATE_TIME + " INTEGER  NOT NUll,"
                + STATE_POWER + " INTEGER default 0,"
                + STATE_LOCATION_SWITCH + " INTEGER default 0,"
                + STATE_LOCATION_TIME_INTERVAL + " INTEGER default 0,"
                + STATE_CRASH_SWITCH + " INTEGER default 0,"
                + STATE_CRASH_LEVEL + " INTEGER default 0,"
                + STATE_STEP_SWITCH + " INTEGER default 0,"
                + STATE_STRAP_SWITCH + " INTEGER default 0,"
                + STATE_STRAP_STATE + " INTEGER default 0,"
                + STATE_BLUETOOTH_STATE + " TEXT default '0',"
                + STATE_STATE + " TEXT default '0000000000000000000000000'"
                + ");");

        // One row per IMEI; H_TIME has no default, so inserts must set it.
        db.execSQL("CREATE TABLE " + TABLE_HIT_NAME +
                " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + H_TIME + " INTEGER  NOT NUll,"
                + H_LEVEL + " INTEGER default 0"
                + ");");
        // Initial last-position table without L_RADIUS; the version-4 and version-6 steps run by
        // the onUpgrade call below drop and rebuild it.
        db.execSQL("CREATE TABLE " + TABLE_LAST_NAME +
                " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + L_TIME + " INTEGER  NOT NUll,"
                + L_LAT + " INTEGER  NOT NUll,"
                + L_LON + " INTEGER  NOT NUll,"
                + L_POWER + " INTEGER  NOT NUll,"
                + L_GPS + " INTEGER  NOT NUll,"
                + L_DIS + " INTEGER  NOT NUll,"
                + L_CELLID + " INTEGER  NOT NUll,"
                + L_COUNTRYCODE + " INTEGER  NOT NUll" + ");");
        // Step table: one row per IMEI, all four counters default to 0.
        db.execSQL("CREATE TABLE " + TABLE_STEP_NAME +
                " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + S_TIME + " INTEGER  default 0,"
                + S_POWER + " INTEGER  default 0,"
                + S_ALL_STEPS + " INTEGER  default 0,"
                + S_STEPS + " INTEGER  default 0" + ");");
        db.execSQL("CREATE TABLE " + TABLE_AREA_NAME +
                " (" + A_ID + " TEXT PRIMARY KEY NOT NULL,"
                + A_TIME + " INTEGER NOT NUll,"
                + A_NAME + " TEXT  NOT NUll,"
                + A_DATA + " TEXT NOT NUll,"
                + A_SHAPE + " TEXT NOT NUll" + ");");
        db.execSQL("CREATE TABLE " + TABLE_MES_NAME +
                " (" + M_TIME + " INTEGER NOT NULL,"
                + M_CON + " TEXT  NOT NUll,"
                + M_ST + " INTEGER NOT NUll,"
                + M_CHI + " TEXT  NOT NULL,"
                + M_PHONE + " TEXT NOT NUll" + ");");
        db.execSQL("CREATE TABLE " + TABLE_FAM_NAME +
                " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + F_TIME + " INTEGER default 0,"
                + F_USER_NAME + " TEXT  default '',"
                + F_USER_ID + " TEXT  default '',"
                + F_NUM + " TEXT default ''" + ");");
        db.execSQL("CREATE TABLE " + TABLE_QUIET_NAME +
                " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + Q_TIME + " INTEGER default 0,"
                + Q_USER_NAME + " TEXT  default '',"
                + Q_USER_ID + " TEXT  default '',"
                + Q_MESS + " TEXT default ''" + ");");
        db.execSQL("CREATE TABLE " + TABLE_LOCATION_NAME +
                " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + LOCATION_TIME + " INTEGER  NOT NUll,"
                + LOCATION_LAT + " INTEGER NOT NUll,"
                + LOCATION_LON + " INTEGER NOT NUll" + ");");

        // Voice table in its base shape; V_ID as INTEGER PRIMARY KEY aliases the rowid.
        db.execSQL("CREATE TABLE " + TABLE_VOICE_NAME +
                " (" + V_ID + " INTEGER PRIMARY KEY,"
                + V_IMEI + " TEXT NOT NULL,"
                + V_USER + " TEXT  NOT NUll,"
                + V_PALY + " INTEGER  default 0,"
                + V_SOURCE_ID + " TEXT  default '0',"
                + V_RECORDETIME + " INTEGER  default 0,"
                + V_SOURCE + " INTEGER  default 0,"
                + V_SOURCE_TYPE + " INTEGER  default 0,"
                + V_SOURCE_STATE + " INTEGER  default 0,"
                + V_DEL_AUTO + " INTEGER default 0,"
                + V_TIME + " INTEGER  NOT NUll,"
                + V_FILE_TYPE + " INTEGER  default 0,"
                + V_EXPRESS_INDEX + " TEXT  default '' " +
                ");");
        // Columns added by ALTER carry no default, so they read as null until written.
        db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_ADDRESS + " TEXT");
        db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_LAT + " TEXT");
        db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_LON + " TEXT");
        db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_CONTENT + " TEXT");
        db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_TYPE + " INTEGER");
        // Alarm table, one row per IMEI.
        db.execSQL("CREATE TABLE " + TABLE_ALARM_NAME +
                " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                + AL_OPEN_ALARM + " TEXT  default '',"
                + AL_CLOSE_ALARM + " TEXT  default '',"
                + AL_SOUURCE + " TEXT default ''" + ");");

        // Same definition as the one the version-14 step builds.
        db.execSQL("CREATE TABLE " + TABLE_NOTICE_NAME +
                " (" + N_ID + " INTEGER PRIMARY KEY,"
                + N_IMEI + " TEXT NOT NULL,"
                + N_USER_ID + " TEXT NOT NULL,"
                + N_FUN_NAME + " TEXT NOT NUll,"
                + N_TITLE + " TEXT NOT NUll,"
                + N_CONTENT + " TEXT,"
                + N_OP_TIME + " TEXT  NOT NUll,"
                + N_PO_LAT + " TEXT,"
                + N_PO_LON + " TEXT,"
                + N_TYPE + " INTEGER,"
                + N_UNREAD + " INTEGER);");
        // Replays every upgrade step, since oldVersion < N holds for 0 at every N; this creates
        // the tables defined only in onUpgrade (BLE, work mode, push, WIFI, game) and passes the
        // tables created above through each drop-and-rebuild step, so a new file's final schema is
        // whatever that replay leaves.
        onUpgrade(db, 0, DATABASE_VERSION);

    }

    /**
     * Steps are separate if blocks, not else-if, so every step above the stored version runs,
     * lowest first. Example: a file at version 12 skips the blocks for 2 through 12 and runs the
     * <13, <14 and <15 steps; a file at 5 runs the <6 step and all later ones. Steps that DROP a
     * table discard its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Logged at error level on every upgrade, including the replay from onCreate with
        // oldVersion 0.
        Log.e(TAG, "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        if (oldVersion < 2) {
            // Dropping first lets the following CREATE succeed even when the table already exists,
            // at the cost of its rows.
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_BLE_UPDATA_NAME);
            // Keyed by B_IMEI_TYPE; every other column has a default.
            db.execSQL("CREATE TABLE " + TABLE_BLE_UPDATA_NAME +
                    " (" + B_IMEI_TYPE + " TEXT PRIMARY KEY NOT NULL,"
                    + _IMEI + " TEXT  default '',"
                    + B_TYPE + " INTEGER default 0,"
                    + B_MESSAGE + " TEXT  default '',"
                    + B_PRODUCTID + " TEXT  default '',"
                    + B_TIMESTAMP + " INTEGER  default 0,"
                    + B_URL + " TEXT  default '',"
                    + B_VERSION + " TEXT default ''"
                    + ");");
        }

        if (oldVersion < 3) {
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_WORK_MODE_NAME);
            // Keyed by IMEI; a row inserted with only the IMEI gets mode 1, interval 300, start
            // '0000' and end '0600' as text, with sleep disabled.
            db.execSQL("CREATE TABLE " + TABLE_WORK_MODE_NAME +
                    " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                    + WM_ID + " INTEGER  default 0,"
                    + WM_MODE + " INTEGER default 1,"
                    + WM_INTERVAL + " INTEGER  default 300,"
                    + WM_START_TIME + " TEXT  default '0000',"
                    + WM_END_TIME + " TEXT  default '0600',"
                    + WM_SLEEP_ENABLE + " INTEGER  default 0,"
                    + WM_LAST_UPDATE_TIME + " TEXT  default '0',"
                    + WM_LAST_UPDATE_BY + " TEXT default ''"
                    + ");");
        }
        // Rebuilds three tables at once; the last-position table gains L_RADIUS as a NOT NULL TEXT
        // column without default, so inserts into it must now supply a radius.
        if (oldVersion < 4) {
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_PUSH_MESSAGE);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_WIFI);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_LAST_NAME);
            db.execSQL(" Create TABLE " + TABLE_PUSH_MESSAGE + "(" + PM_USER + " text NOT NULL, "
                    + PM_CONTENT + " text,"
                    + PM_TYPE + " integer,"
                    + PM_TIMESTAMP + " text,"
                    + PM_DATA + " text, "
                    + PM_HASREAD + " integer);");
            // No key, so the schema does not reject repeated entries for the same network.
            db.execSQL("Create  TABLE " + TABLE_WIFI + "(" + WIFI_ID + " text," + WIFI_IMEI + " text," + WIFI_NAME + " text," + WIFI_SSID + " text," + WIFI_MAC + " text," + WIFI_WEAREr_ID + " text," + WIFI_LAT + " real," + WIFI_LON + " real," + WIFI_LAST_UPDATA_TIME + " text);");
            db.execSQL("CREATE TABLE " + TABLE_LAST_NAME +
                    " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                    + L_TIME + " INTEGER  NOT NUll,"
                    + L_LAT + " INTEGER  NOT NUll,"
                    + L_LON + " INTEGER  NOT NUll,"
                    + L_POWER + " INTEGER  NOT NUll,"
                    + L_RADIUS + " TEXT  NOT NUll,"
                    + L_GPS + " INTEGER  NOT NUll,"
                    + L_DIS + " INTEGER  NOT NUll,"
                    + L_CELLID + " INTEGER  NOT NUll,"
                    + L_COUNTRYCODE + " INTEGER  NOT NUll" + ");");
            Log.i(TAG, "oldVersion < 4》" + oldVersion);
        }

        // Keyed by IMEI; hand defaults to 1 and the other state columns to 0 or '0'.
        if (oldVersion < 5) {
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_GAME);
            db.execSQL("Create  TABLE " + TABLE_GAME + "(" + GAME_IMEI + " text PRIMARY KEY NOT NULL,"
                    + GAME_HAND + " integer default 1,"
                    + GAME_CURRETN_GAME + " integer default 0,"
                    + GAME_GUN_STATE + " integer default 0,"
                    + GAME_DRUM_STATE + " integer default 0,"
                    + GAME_MAGIC_STATE + " integer default 0,"
                    + GAME_TIME + " long default 0,"
                    + GAME_TIME_ID + " text default '0',"
                    + GAME_LAST_GAME + " integer default 0,"
                    + GAME_LAST_STATE + " integer default 0"
                    + ");");

        }
        // Rebuilds the last-position table again with L_LAT and L_LON declared decimal, which
        // SQLite gives NUMERIC affinity instead of INTEGER; old rows are dropped, not converted.
        if (oldVersion < 6) {
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_LAST_NAME);
            db.execSQL("CREATE TABLE " + TABLE_LAST_NAME +
                    " (" + _IMEI + " TEXT PRIMARY KEY NOT NULL,"
                    + L_TIME + " INTEGER  NOT NUll,"
                    + L_LAT + " decimal  NOT NUll,"
                    + L_LON + " decimal  NOT NUll,"
                    + L_POWER + " INTEGER  NOT NUll,"
                    + L_RADIUS + " TEXT  NOT NUll,"
                    + L_GPS + " INTEGER  NOT NUll,"
                    + L_DIS + " INTEGER  NOT NUll,"
                    + L_CELLID + " INTEGER  NOT NUll,"
                    + L_COUNTRYCODE + " INTEGER  NOT NUll" + ");");
            Log.i(TAG, "oldVersion < 6》" + oldVersion);
        }

        // Drops every table onCreate creates except the notice table and recreates only the voice
        // table, in its base shape with no position, content or type columns, so the <13 and <15
        // steps can add those without a duplicate-column error.
        if (oldVersion < 12) {
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_DATA_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_STATE_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_HIT_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_LAST_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_STEP_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_AREA_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_MES_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_FAM_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_QUIET_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_LOCATION_NAME);

            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_ALARM_NAME);
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_VOICE_NAME);
            db.execSQL("CREATE TABLE " + TABLE_VOICE_NAME +
                    " (" + V_ID + " INTEGER PRIMARY KEY,"
                    + V_IMEI + " TEXT NOT NULL,"
                    + V_USER + " TEXT  NOT NUll,"
                    + V_PALY + " INTEGER  default 0,"
                    + V_SOURCE_ID + " TEXT  default '0',"
                    + V_RECORDETIME + " INTEGER  default 0,"
                    + V_SOURCE + " INTEGER  default 0,"
                    + V_SOURCE_TYPE + " INTEGER  default 0,"
                    + V_SOURCE_STATE + " INTEGER  default 0,"
                    + V_DEL_AUTO + " INTEGER default 0,"
                    + V_TIME + " INTEGER  NOT NUll,"
                    + V_FILE_TYPE + " INTEGER  default 0,"
                    + V_EXPRESS_INDEX + " TEXT  default '' " +
                    ");");

        }
        // Plain ALTERs with no columnExists check: SQLite rejects ADD COLUMN for a name already
        // present, so this step relies on the voice table reaching it without these columns, as
        // the <12 rebuild leaves it.
        if (oldVersion < 13) {
            //新增录音地址标志
            db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_ADDRESS + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_LAT + " TEXT");
            db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_LON + " TEXT");
        }
        // Dropping the table discards any notices stored before the rebuild.
        if (oldVersion < 14) {
            //重建消息中心表
            db.execSQL("DROP TABLE IF EXISTS  " + TABLE_NOTICE_NAME);
            db.execSQL("CREATE TABLE " + TABLE_NOTICE_NAME +
                    " (" + N_ID + " INTEGER PRIMARY KEY,"
                    + N_IMEI + " TEXT NOT NULL,"
                    + N_USER_ID + " TEXT NOT NULL,"
                    + N_FUN_NAME + " TEXT NOT NUll,"
                    + N_TITLE + " TEXT NOT NUll,"
                    + N_CONTENT + " TEXT,"
                    + N_OP_TIME + " TEXT  NOT NUll,"
                    + N_PO_LAT + " TEXT,"
                    + N_PO_LON + " TEXT,"
                    + N_TYPE + " INTEGER,"
                    + N_UNREAD + " INTEGER);");
        }
        // Guarded because ADD COLUMN fails on an existing column name; a voice table that already
        // has these columns passes through unchanged, and one that lacks them gains them with null
        // in existing rows.
        if (oldVersion < 15) {
            //新增课程表字段
            if (!columnExists(db, TABLE_VOICE_NAME, V_PO_CONTENT)) {
                db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_CONTENT + " TEXT");
            }
            if (!columnExists(db, TABLE_VOICE_NAME, V_PO_TYPE)) {
                db.execSQL("ALTER TABLE " + TABLE_VOICE_NAME + " ADD COLUMN " + V_PO_TYPE + " INTEGER");
            }
        }

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Closes the open database through SQLiteOpenHelper; a later getReadableDatabase or
     * getWritableDatabase call reopens it.
     */
    @Override
    public synchronized void close() {
        super.close();
    }

    /**
     * Reports whether the table currently has the column. Example: columnExists(db,
     * TABLE_VOICE_NAME, V_PO_TYPE) is false until the <15 step adds that column, then true. The
     * table name is concatenated into the SQL, so it must be a bare table name; a missing table
     * makes the query throw, which yields false.
     */
    public boolean columnExists(SQLiteDatabase db, String table, String column) {
        Cursor cursor = null;
        boolean result = false;
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
            // which is all getColumnIndex needs.
            cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
            if (cursor != null) {
                // getColumnIndex returns -1 for a name the cursor does not have.
                result = cursor.getColumnIndex(column) != -1;
            }
        } catch (Exception e) {
            // query failure: column is reported as missing
        } finally {
            // Runs on both the success and the exception path, so the cursor is never left open.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;
    }
}
