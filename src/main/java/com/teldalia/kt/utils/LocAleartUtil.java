/*
 * Turns each location report of a tracked wearer into a home/school state for the current day and
 * raises a reminder when that state changes. checkLocAlert loads the wearer's places and four time
 * windows into static fields. getTimeStatus then classifies the report's clock time,
 * getPositionStatus its position, getLocationStatus reads the previous state, and getLogType steps
 * it through a transition table. saveLogType appends a new state to a per-wearer JSON list in
 * SharedPreferences, adds an alert log, sends it through SocketManager and notifies. getTimeStatus
 * and getPositionStatus read the static lists, so they depend on an earlier checkLocAlert load.
 */
package com.teldalia.kt.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;
import com.teldalia.kt.loc.data.LocAlertLogData;
import com.teldalia.kt.loc.data.NewLocalertData;
import com.teldalia.kt.loc.data.NewLocalertTimeData;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.service.LoveAroundService;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新版本的位置订阅提醒
 *
 */
public class LocAleartUtil
{
    /**
     * Position class returned by getPositionStatus and used as the middle switch key in
     * getLogType. unKnow comes only from the tie case, where home and school are equally far and
     * beyond the radius; getLogType has no case for it, so the previous state is kept.
     */
    public static enum PostionStatus
    {
        //位置状态
        Postion_Status_unKnow,    //未知
        Postion_Status_inHome,    //在家
        Postion_Status_outSide,    //不在者
        Postion_Status_inSchool    //在学校
    }

    /**
     * Daily period returned by getTimeStatus and used as the outer switch key in getLogType.
     * getTimeStatus never yields MorningInHome, and getLogType has no case for it or for Unknow,
     * so in those periods the previous state is carried forward unchanged.
     */
    public static enum TimeStatus
    {
        //时间状态
        New_Period_Status_MorningInHome,    //早在家
        New_Period_Status_OnWayToSchool,    //上学途中
        New_Period_Status_MorningInSchool,    //上学
        New_Period_Status_NoonRest,        //午休
        New_Period_Status_AfternoonInSchool,//下午在学校
        New_Period_Status_OnWayToHome,//放学在学途中
        New_Period_Status_InHome,    //在家
        New_Period_Status_Unknow    //未知
    }


    /**
     * States of the day's state machine. Each is kept in two forms: as the int 0 to 14 produced by
     * getMainLogStatus(MainLogStatus), which also indexes logString, and as the constant's name
     * inside the stored preference entries. getLocationStatus turns that name back into a constant
     * with valueOf, so a renamed constant makes older stored entries throw when read.
     */
    public static enum MainLogStatus
    {
        //主Log的状态
        HomeSchool_Status_Unknow,                //未知
        HomeSchool_Status_MorningInHome,            //上学时间段在家
        HomeSchool_Status_MorningOnWayToShool,    //上学途中
        HomeSchool_Status_MorningLateToShool,        //迟到
        HomeSchool_Status_MorningReachedSchool,    //到校
        HomeSchool_Status_MorningExceptionOutSide, //异常外出
        HomeSchool_Status_NoonRestOnWayToHome,    //午休途中
        HomeSchool_Status_NoonRestReachedTohome,    //午休到家
        HomeSchool_Status_NoonRestOnWayToShool,    //午休上学途中
        HomeSchool_Status_NoonRestLateToShool,        //午休迟到
        HomeSchool_Status_AfternoonReachedToShool, //下午到校
        HomeSchool_Status_AfternoonExceptionOutSide, //下午异常外出
        HomeSchool_Status_AfternoonOnWayToHome,    //下午回家途中
        HomeSchool_Status_AfternoonLateToHome,        //下午迟到回家
        HomeSchool_Status_AfternoonReachedHome    //下午回家
    }

    /**
     * The declaration positions 0 to 6 match the part codes that getLogType writes and
     * getLogReminderString tests. Those methods pass plain ints rather than these constants, so a
     * new part must be added to both the ints and this list to keep them aligned.
     */
    public static enum PartLogStatus
    {
        HomeSchool_SubStatus_Normal,					//正常
        HomeSchool_SubStatus_MorningExceptionOutSideBack,//上学外出后又到校
        HomeSchool_SubStatus_NoonRestReachedTohomeAgain,//午休到家后又外出
        HomeSchool_SubStatus_NoonRestLateToShoolAndNotReachedhome,//不回家直接去上学
        HomeSchool_SubStatus_AfternoonReachedToShoolAndNoonRestNotReachedTohome, //午休没回家直接到校
        HomeSchool_SubStatus_AfternoonExceptionOutBack,//下午异常外出
        HomeSchool_SubStatus_NoNeedReminder,//不需要提醒
    }

    /**
     * Home places for the current wearer, replaced on each checkLocAlert call. getPositionStatus
     * reads their coordinates, deviation radius, mac, ssid and name.
     */
    private static List<NewLocalertData> listAlertHomeData = new ArrayList<NewLocalertData>();//多个家的SSID
    /**
     * School places, replaced on each checkLocAlert call. getPositionStatus reads only their
     * coordinates; the school radius comes from the home list.
     */
    private static List<NewLocalertData> listAlertSchoolData = new ArrayList<NewLocalertData>();//多个学校的SSID

    /**
     * Time windows of types 1 to 4, fetched per wearer in checkLocAlert. getTimeStatus uses only
     * the last entry of each list: start and end of the morning and afternoon windows, NBTime as
     * the noon window, and only the end of HomeTime. NBTime's first entry also supplies the
     * weekday mask and the lastUpdatedTime sent by saveLogType.
     */
    private static List<NewLocalertTimeData> SchoolTimeAM = new ArrayList<NewLocalertTimeData>();//上午时间段
    private static List<NewLocalertTimeData> SchoolTimePM = new ArrayList<NewLocalertTimeData>();//下午时间段
    private static List<NewLocalertTimeData> HomeTime = new ArrayList<NewLocalertTimeData>();//家的时间段
    private static List<NewLocalertTimeData> NBTime = new ArrayList<NewLocalertTimeData>();//订阅时间段

    /**
     * Results of the steps of the latest checkLocAlert call, kept statically between calls.
     * getTimeStatus also writes timeState itself, so calling it from elsewhere changes what the
     * next checkLocAlert sees if its own time check is skipped.
     */
    private static LocAlertLogData mainLogStatus;//主Log状态
    private static TimeStatus timeState;//时间段
    private static PostionStatus postionStatus;//位置点
    private static LocAlertLogData logTypeStatus;//最后Log的状态

    /**
     * Reminder text resources indexed by the main state int, so entry n belongs to the
     * MainLogStatus that getMainLogStatus maps to n. The order must follow that 0 to 14 mapping,
     * or every reminder would show another state's text.
     */
    private static int[] logString = {
            R.string.new_localert_log_hint0,
            R.string.new_localert_log_hint1,
            R.string.new_localert_log_hint2,
            R.string.new_localert_log_hint3,
            R.string.new_localert_log_hint4,
            R.string.new_localert_log_hint5,
            R.string.new_localert_log_hint6,
            R.string.new_localert_log_hint7,
            R.string.new_localert_log_hint8,
            R.string.new_localert_log_hint9,
            R.string.new_localert_log_hint10,
            R.string.new_localert_log_hint11,
            R.string.new_localert_log_hint12,
            R.string.new_localert_log_hint13,
            R.string.new_localert_log_hint14
    };

    /**
     * 获取提示语言
     *
     * @param context
     * @param kind    log类型
     * @return
     */
    public static String getLogString(Context context, int kind)
    {
        //判断kind < 0
        if (kind < 0)
        {
            return "";
        }
        // kind indexes logString directly, so it must be between 0 and 14; a negative kind returns
        // the empty string above. getLogReminderString passes the main state here, so state 3
        // picks new_localert_log_hint3. The text is trimmed before use.
        return context.getResources().getText(LocAleartUtil.logString[kind]).toString().trim();
    }


    /**
     * 检查新版本的位置提醒
     *
     * @param context
     * @param td
     */
    public static void checkLocAlert(Context context, TrackerLeastData td, String imei)
    {
        //查询Home SSID字段
        listAlertHomeData = new ArrayList<>();
        // Each of the six lookups below replaces the static field with whatever LoveSdk returns
        // for this imei, which may be null. The null check further down handles that case. Types 1
        // to 4 select the morning school, afternoon school, home and subscription windows.
        listAlertHomeData.clear();
        listAlertHomeData = LoveSdk.getLoveSdk().getLocalertsTypeOne(imei);

        //查询School SSID字段
        listAlertSchoolData = new ArrayList<>();
        listAlertSchoolData.clear();
        listAlertSchoolData = LoveSdk.getLoveSdk().getLocalertsTypeTwo(imei);

        //查询上午学校时间段
        SchoolTimeAM = new ArrayList<>();
        SchoolTimeAM.clear();
        SchoolTimeAM = LoveSdk.getLoveSdk().getLocalertTimesOfType(imei, 1);

        //查询下午学校时间段
        SchoolTimePM = new ArrayList<>();
        SchoolTimePM.clear();
        SchoolTimePM = LoveSdk.getLoveSdk().getLocalertTimesOfType(imei, 2);
        //查询家时间段
        HomeTime = new ArrayList<>();
        HomeTime.clear();
        HomeTime = LoveSdk.getLoveSdk().getLocalertTimesOfType(imei, 3);
        //查询订阅时间段
        NBTime = new ArrayList<>();
        NBTime.clear();
        NBTime = LoveSdk.getLoveSdk().getLocalertTimesOfType(imei, 4);

        // Any missing list ends the check before anything is read or stored. An empty list passes
        // this check.
        if (listAlertHomeData == null
                || listAlertSchoolData == null
                || SchoolTimeAM == null
                || SchoolTimePM == null
                || NBTime == null
                || HomeTime == null
                )
        {
            return;
        }

        // A null or empty time, however the string was built, stops the check here.
        if (TextUtils.isEmpty(td.time))
        {
            return;
        }

        //格式化时间
        String formaTime = getFormatTime(td.time);
        //判断日期是不是当天
        if (!Utils.getCurrentTime().substring(0, 6).equals(td.time.substring(0, 6)))
        {
            return;
        }

        //不是在订阅天，退出
        if (NBTime != null && !isRemindDay(NBTime.get(0).weekType))
        {
            return;
        }


        //清掉不在本周的Log记录
        clearLogWeek(context, imei, td.time);

        //判断状态时间
        if (formaTime != null && formaTime != "")
        {
            timeState = getTimeStatus(Integer.parseInt(formaTime));
        }
        Log.i("时间状态", "" + timeState);
        //判断位置
        postionStatus = getPositionStatus(context, imei, td);
        Log.i("位置状态", "" + postionStatus);
        //最后小孩位置
        mainLogStatus = getLocationStatus(context, imei);
        Log.i("最后小孩位置", "" + LocAleartUtil.getMainLogStatus(mainLogStatus.getMainStatus()));

        //求Log类型
        if (mainLogStatus != null && timeState != null && postionStatus != null)
        {
            // Next state from the transition table. When no transition applies it copies the
            // previous state, so saveLogType only records something if that exact state and part
            // are not already stored for today.
            logTypeStatus = getLogType(context, td.time, imei, mainLogStatus, timeState, postionStatus);
        }

        Log.i("Log状态", "" + LocAleartUtil.getMainLogStatus(logTypeStatus.getMainStatus()));

        //存储Log日志
        if (logTypeStatus != null)
        {
            // saveLogType decides whether anything is recorded or announced; each state reaching
            // it is first checked against today's stored entries.
            saveLogType(logTypeStatus, imei, td, context);
        }
    }

    /**
     * 获取格式化时间
     *
     * @param time
     * @return
     */
    private static String getFormatTime(String time)
    {

        if (TextUtils.isEmpty(time))
        {
            // An empty time gives "-1". checkLocAlert has already returned on an empty time, so it
            // never parses this value.
            return "-1";

        }

        // Two layouts are accepted. A time longer than 12 characters is read with a four-digit
        // year, so characters 8 to 11 are HHmm ("yyyyMMdd0730ss" gives "0730"). Otherwise the year
        // has two digits and characters 6 to 9 are HHmm ("yyMMdd0730ss" gives "0730"). The shorter
        // layout needs at least 10 characters.
        if (time.length() > 12)
        {
            return time.substring(8, 12);
        } else if (time.length() <= 12)
        {
            return time.substring(6, 10);
        }
        return "-1";
    }


    /**
     * 判断每星期中的某一天是否在
     *
     * @param week
     * @return
     */
    private static boolean isRemindDay(String week)
    {

        // A null or empty mask means no reminder day.
        if (TextUtils.isEmpty(week))
        {
            return false;
        }

        String weekStr = "";
        Calendar calendar = Calendar.getInstance();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so mask position 0 is
        // Sunday. With the mask "0111110" only Monday to Friday return true. The mask must reach
        // the current day's position, and any character other than '1' there means no reminder.
        int tmpN = calendar.get(Calendar.DAY_OF_WEEK);
        if (tmpN > 0)
        {
            weekStr = week.charAt(tmpN - 1) + "";
            if (weekStr.equals("1"))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 每次比对前先清掉不在本周的Log记录
     *
     * @param context
     * @param imei
     */
    private static void clearLogWeek(Context context, String imei, String time)
    {
        //当前时间的所属周数
        int cWeek = LocAleartUtil.gewWeekInYear();
        //当前Log记录的周数
        int lWeek;
        List<Map<String, String>> lt = new ArrayList<>();
        //上次位置记录
        try
        {
            // The list is read under the wearer id, while each stored map is keyed by the imei
            // itself. The value looked up below is therefore the entry text "time;STATE?part"
            // written by initLogType.
            lt = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));

            if (lt != null && lt.size() > 0)
            {
                // The list is walked from the end, so removing slot i leaves the stored slots below
                // it matching lt. Any exception while parsing is
                // swallowed and the rest of the list is left as it was.
                for (int i = lt.size() - 1; i >= 0; i--)
                {
                    // The entry's time is the text before the first ';', parsed as yyMMddHHmmss
                    // and compared by week number with the current date. A time that fails to
                    // parse yields the current week, so its entry is kept.
                    lWeek = LocAleartUtil.gewWeekInYear(StringUtils.substringBefore(lt.get(i).get(imei), "?").split(";")[0].toString().trim());
                    // Each removal is a separate read, remove and rewrite of the preference list,
                    // done through clearLogTypeInfo.
                    if (cWeek != lWeek)
                    {
                        //清掉不在本周的Log记录
                        LocAleartUtil.clearLogTypeInfo(context, imei, i);
                    }
                }
            }
        } catch (Exception e)
        {

        }


    }

    /**
     * 获取时间段裕状态
     *
     * @param time
     */
    public static TimeStatus getTimeStatus(int time)
    {
        // Each loop leaves its variable on the last element of its list, so when a type has
        // several windows only the last one counts. Each of the four lists must hold at least one
        // entry, because the bounds are read from these variables below.
        NewLocalertTimeData am = null, pm = null, nb = null, hh = null;
        for (NewLocalertTimeData t : SchoolTimeAM)
        {
            am = t;
        }
        for (NewLocalertTimeData t : NBTime)
        {
            nb = t;

        }
        for (NewLocalertTimeData t : SchoolTimePM)
        {
            pm = t;
        }

        for (NewLocalertTimeData t : HomeTime)
        {
            hh = t;

        }

        // Windows are tested in this order and the first match wins. Bounds are the first four
        // characters of each time, taken as HHmm ints. Example with morning 0800-1130, noon
        // 1130-1400, afternoon 1400-1700 and home end 1800: 730 is on the way to school, 900
        // morning in school, 1200 noon rest, 1700 still afternoon because that end is inclusive,
        // 1730 on the way home, and 1900 in home.
        if (time < Integer.parseInt(am.startTime.substring(0, 4)) && time >= Integer.parseInt("0000"))
        {    //	00:00<=当天时间<上午上学开始时间
            LocAleartUtil.timeState = TimeStatus.New_Period_Status_OnWayToSchool;
        } else if (time >= Integer.parseInt(am.startTime.substring(0, 4)) && time < Integer.parseInt(am.endTime.substring(0, 4)))
        {
            //上午上学开始时间<=当天时间<上午上学结束时间(上午时间段)
            LocAleartUtil.timeState = TimeStatus.New_Period_Status_MorningInSchool;

        } else if (time >= Integer.parseInt(nb.startTime.substring(0, 4)) && time < Integer.parseInt(nb.endTime.substring(0, 4)))
        {
            //  午休开始时间<=当天时间<午休结束时间(午休时间段)
            LocAleartUtil.timeState = TimeStatus.New_Period_Status_NoonRest;

        } else if (time >= Integer.parseInt(pm.startTime.substring(0, 4)) && time <= Integer.parseInt(pm.endTime.substring(0, 4)))
        {
            //	下午上学开始时间<=当天时间<=下午上学结束时间(下午时间段)
            LocAleartUtil.timeState = TimeStatus.New_Period_Status_AfternoonInSchool;

        } else if (time > Integer.parseInt(pm.endTime.substring(0, 4)) && time < Integer.parseInt(hh.endTime.substring(0, 4)))
        {
            //	下午上学结束时间<当天时间<下午回家时间(回家途中)
            LocAleartUtil.timeState = TimeStatus.New_Period_Status_OnWayToHome;

        } else if (time >= Integer.parseInt(hh.endTime.substring(0, 4)) && time < Integer.parseInt("2359"))
        {
            //下午回家时间<=当天时间<23:59(在家时间段)
            LocAleartUtil.timeState = TimeStatus.New_Period_Status_InHome;

        } else
        {
            LocAleartUtil.timeState = TimeStatus.New_Period_Status_Unknow;

        }
        // The result is both returned and kept in the static timeState that checkLocAlert logs.
        return LocAleartUtil.timeState;
    }

    /**
     * 获取位置点状态
     *
     * @param context
     * @param imei
     * @param td
     */
    public static PostionStatus getPositionStatus(Context context, String imei, TrackerLeastData td)
    {

        //离家的距离
        float puiHomeDistance;
        String strPlaceHomeName = "";
        float maxHomeDistance = Float.MAX_VALUE;
        //地址
        LatLng point = new LatLng(td.loc.getLat(), td.loc.getLon());
        //家
        int homeDis = 200;//初始化基准200米
        //宝贝 距离数组
        for (int i = 0; i < LocAleartUtil.listAlertHomeData.size(); i++)
        {
            homeDis = Integer.parseInt(LocAleartUtil.listAlertHomeData.get(i).deviation);
            puiHomeDistance = AMapUtils.calculateLineDistance(new LatLng(LocAleartUtil.listAlertHomeData.get(i).latitude, LocAleartUtil.listAlertHomeData.get(i).longitude), point);

            // The first home seeds the minimum, so the comparison below starts from a real
            // distance and the nearest home's name wins.
            if (i == 0)
            {
                maxHomeDistance = puiHomeDistance;
                strPlaceHomeName = LocAleartUtil.listAlertHomeData.get(i).name;
            }
            // This keeps the smallest distance seen; with an empty home list maxHomeDistance stays
            // Float.MAX_VALUE and no name is recorded.
            if (puiHomeDistance <= maxHomeDistance)
            {//取最近的家
                strPlaceHomeName = LocAleartUtil.listAlertHomeData.get(i).name;
                maxHomeDistance = puiHomeDistance;
            }
        }
        List<WiFiData> listWifiData = new ArrayList<>();
        listWifiData.clear();
        // The Wi-Fi list comes from the SDK's cached latest data for this imei, not from td. A
        // null or empty list skips straight to the distance decision.
        listWifiData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei).wifis;

        if (listWifiData != null && listWifiData.size() > 0)
        {
            for (int i = 0; i < LocAleartUtil.listAlertHomeData.size(); i++)
            {
                for (int wi = 0; wi < listWifiData.size(); wi++)
                {
                    // A home matches by Wi-Fi only when its mac and ssid are set and one scanned
                    // entry equals both. Colons are removed from the stored ssid first, so
                    // "AA:BB:CC" is compared as "AABBCC". The first match returns in-home
                    // regardless of distance.
                    if (LocAleartUtil.listAlertHomeData.get(i).mac != null
                            && LocAleartUtil.listAlertHomeData.get(i).mac != ""
                            && LocAleartUtil.listAlertHomeData.get(i).ssid != null
                            && LocAleartUtil.listAlertHomeData.get(i).ssid != ""
                            && listWifiData.get(wi).m.equals(LocAleartUtil.listAlertHomeData.get(i).mac)
                            && listWifiData.get(wi).i.equals
                            (LocAleartUtil.listAlertHomeData.get(i).ssid.contains(":")
                                    ? LocAleartUtil.listAlertHomeData.get(i).ssid.replace(":", "")
                                    : LocAleartUtil.listAlertHomeData.get(i).ssid)
                            )
                    {
                        // The matched home's name is saved as the last-arrived home under the
                        // wearer id and SocketManager.loginMethod, the same keys getArriveHomeName
                        // reads.
                        Utils.setSharedPreferencesAll(context, LocAleartUtil.listAlertHomeData.get(i).name,//记录最后到达的家
                                LoveSdk.getLoveSdk().getWearerIdByImei(imei), SocketManager.loginMethod);
                        return PostionStatus.Postion_Status_inHome;
                    }
                }
            }
        }
        // Without a Wi-Fi match the nearest home's name is saved instead, even when the wearer
        // turns out to be far from it or at school. With no homes this saves the initial empty
        // name.
        Utils.setSharedPreferencesAll(context, strPlaceHomeName,//记录最后到达的家
                LoveSdk.getLoveSdk().getWearerIdByImei(imei), SocketManager.loginMethod);

        float puiSchoolDistance;
        float maxSchoolDistance = Float.MAX_VALUE;


        //学校
        for (int i = 0; i < LocAleartUtil.listAlertSchoolData.size(); i++)
        {

            // Only the nearest school distance is needed; the school's own deviation is not read,
            // so schools use the home-derived radius.
            puiSchoolDistance = AMapUtils.calculateLineDistance(new LatLng(LocAleartUtil.listAlertSchoolData.get(i).latitude, LocAleartUtil.listAlertSchoolData.get(i).longitude), point);

            if (i == 0)
            {
                maxSchoolDistance = puiSchoolDistance;
            }
            if (puiSchoolDistance <= maxSchoolDistance)
            {
                maxSchoolDistance = puiSchoolDistance;
            }
        }


        // The nearer kind of place decides first, then the radius decides inside or outside.
        // Example with radius 200: home 150 m and school 900 m give in-home; home 600 m and school
        // 120 m give in-school; both beyond 200 m give outside.
        if (maxSchoolDistance < maxHomeDistance)
        {
            //学校
            if (maxSchoolDistance <= homeDis)
            {
                return PostionStatus.Postion_Status_inSchool;
            } else
            {

                return PostionStatus.Postion_Status_outSide;
            }
        } else if (maxSchoolDistance > maxHomeDistance)
        {
            //家
            if (maxHomeDistance <= homeDis)
            {

                return PostionStatus.Postion_Status_inHome;
            } else
            {

                return PostionStatus.Postion_Status_outSide;
            }
        } else
        {
            // Equal distances land here, including the case where both lists are empty and both
            // values stay Float.MAX_VALUE. A tie within the radius gives outside, and a tie beyond
            // it gives unKnow, so two empty lists yield unKnow.
            if (maxHomeDistance <= homeDis)
            {

                return PostionStatus.Postion_Status_outSide;
            } else
            {

                return PostionStatus.Postion_Status_unKnow;
            }
        }
    }

    /**
     * 获取上次的Log记录
     *
     * @param context
     * @param imei
     * @return
     */
    private static LocAlertLogData getLocationStatus(Context context, String imei)
    {

        LocAlertLogData lm = new LocAlertLogData();

        LocAleartUtil.MainLogStatus cMainStatus = MainLogStatus.HomeSchool_Status_Unknow;//主Log状态

        List<Map<String, String>> lt = new ArrayList<>();
        //上次位置记录
        lt = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));

        if (lt != null && lt.size() > 0)
        {

            // Only the last stored entry counts. Its text before '?' is split at ';', and the
            // first six characters of the time give the date; an entry "yyMMddHHmmss;STATE?part"
            // yields its "yyMMdd".
            String lwTime = StringUtils.substringBefore(lt.get(lt.size() - 1).get(imei), "?").toString().
                    trim().split(";")[0].toString().trim().substring(0, 6);
            //当前时间
            String ctime = Utils.getCurrentTime().substring(0, 6);
            // An entry from another day resets the main state to Unknow, so each day's state
            // machine starts from its first state.
            if (lwTime.equals(ctime))
            {

                // The text after ';' is a constant name as written by initLogType. valueOf turns
                // it back into the enum, and the two getMainLogStatus overloads round-trip it to
                // the same constant. A name that matches no constant throws
                // IllegalArgumentException out through checkLocAlert.
                cMainStatus = LocAleartUtil.getMainLogStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.valueOf(StringUtils.substringBefore(lt.get(lt.size() - 1).get(imei), "?").split(";")[1].toString().trim())));
            } else
            {
                cMainStatus = LocAleartUtil.MainLogStatus.HomeSchool_Status_Unknow;//未知状态
            }
            lm.setMainStatus(LocAleartUtil.getMainLogStatus(cMainStatus));
            // The part code after '?' is read from the same last entry in both branches, so it is
            // restored even when the main state was reset for a new day.
            lm.setPartStatus(Integer.parseInt(StringUtils.substringAfter(lt.get(lt.size() - 1).get(imei), "?")));
        } else
        {
            //未知状态
            lm.setMainStatus(0);
            lm.setPartStatus(0);
        }

        return lm;
    }


    /**
     * 获得Log类型
     * 副状态：1 上学外出后又到校，2 午休到家后又外出，3 不回家直接去上学，
     * 4 午休没回家直接到校，5 下午异常外出归来，6 不需要提醒
     *
     * @param context
     * @param time
     * @param imei
     * @param logType
     * @param tmState
     * @param psState
     * @return
     */
    public static LocAlertLogData getLogType(
            Context context, String time, String imei,
            LocAlertLogData logType, TimeStatus tmState, PostionStatus psState
    )
    {
        LocAlertLogData logData = new LocAlertLogData();
        //上次的主状态
        LocAleartUtil.MainLogStatus mainStatus = LocAleartUtil.getMainLogStatus(logType.getMainStatus());

        // Example chain: during noon rest, outside, with previous MorningReachedSchool, the next
        // state is NoonRestOnWayToHome with no part code. Later, in the afternoon window at
        // school, that state gives AfternoonReachedToShool with part 4, which selects the separate
        // "came straight to school" text.
        switch (tmState)
        {
            // Before the morning window opens, home maps to MorningInHome, outside to on the way,
            // and school to reached school. A state already past these, such as
            // MorningReachedSchool seen at home, is kept.
            case New_Period_Status_OnWayToSchool:    //上学时间前
                switch (psState)
                {
                    case Postion_Status_inHome:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningOnWayToShool:
                                //宝贝出门上学后又回家了
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningInHome));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_outSide:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                                //宝贝上学途中
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningOnWayToShool));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_inSchool:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningReachedSchool));
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
                break;
            // Inside the morning window, being anywhere but school before arriving counts as late.
            // After arriving, leaving school counts as an exception. Coming back from that
            // exception sets part 1, so getLogReminderString does not announce the arrival a
            // second time.
            case New_Period_Status_MorningInSchool:        //上午在学校
                switch (psState)
                {
                    case Postion_Status_inHome:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningLateToShool));
                                break;
                            case HomeSchool_Status_MorningReachedSchool:
                                //到校了又离开学校，异常外出
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningExceptionOutSide));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_outSide:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                                //上学外面  =》  上学迟到
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningLateToShool));
                                break;
                            case HomeSchool_Status_MorningReachedSchool:
                                //到达学校后又在学校外面，异常外出
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningExceptionOutSide));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_inSchool:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                                //到校
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningReachedSchool));
                                break;
                            case HomeSchool_Status_MorningExceptionOutSide:
                                //早异常外出后又回到学校
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningReachedSchool));
                                logData.setPartStatus(1);
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
                break;
            // During noon rest, reaching home marks NoonRestReachedTohome. If the wearer had
            // already left home again (NoonRestOnWayToShool), part 2 marks the return so no second
            // arrival text is produced.
            case New_Period_Status_NoonRest:        //中午休息时间
                switch (psState)
                {
                    case Postion_Status_inHome:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                                //中午到家
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestReachedTohome));
                                break;
                            case HomeSchool_Status_NoonRestOnWayToShool:
                                //午休外出后又回到家里
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestReachedTohome));
                                logData.setPartStatus(2);
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_outSide:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestOnWayToShool));
                                break;
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                                //早学校归来  中午回家途中
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestOnWayToHome));
                                break;
                            case HomeSchool_Status_NoonRestReachedTohome:
                                //午到家后外出  午休上学途中
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestOnWayToShool));
                                break;
                            default:
                                break;
                        }
                        break;

                    // Being at school during noon rest without an earlier noon trip is recorded as
                    // an arrival with part 6. getLogReminderString keeps that arrival silent.
                    case Postion_Status_inSchool:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                logData.setPartStatus(6);
                                break;
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_MorningReachedSchool));
                                logData.setPartStatus(6);
                                break;
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                                //从家里到学校归来  下午到校
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
                break;

            // In the afternoon window, being away from school counts as late back after noon. Part
            // 6 is set when the previous state is Unknow or an early-morning state. Leaving after
            // the afternoon arrival counts as an exception, and returning from that exception sets
            // part 5.
            case New_Period_Status_AfternoonInSchool:        //下午在学校时间
                switch (psState)
                {
                    case Postion_Status_inHome:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestLateToShool));
                                logData.setPartStatus(6);
                                break;
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestLateToShool));
                                break;
                            case HomeSchool_Status_AfternoonReachedToShool:
                                //下午到校后又离开学校，异常外出
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonExceptionOutSide));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_outSide:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestLateToShool));
                                logData.setPartStatus(6);
                                break;
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            // Outside in the afternoon after a morning at school, without having
                            // reached home at noon, sets part 3. Part 3 selects the separate
                            // new_localert_log_hint15 text.
                            case HomeSchool_Status_NoonRestOnWayToHome:
                                //没回家
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestLateToShool));
                                logData.setPartStatus(3);
                                break;
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_NoonRestLateToShool));
                                break;
                            case HomeSchool_Status_AfternoonReachedToShool:
                                //下午到校后又在学校外面，异常外出
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonExceptionOutSide));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_inSchool:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                                //下午回校了
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                break;
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                                //午休没回家直接到校
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                logData.setPartStatus(4);
                                break;
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                            case HomeSchool_Status_NoonRestLateToShool:
                                //从家里到学校归来  下午到校
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                break;
                            case HomeSchool_Status_AfternoonExceptionOutSide:
                                //异常了恢复
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                logData.setPartStatus(5);
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }
                break;
            // After the afternoon window and before the home-time end, home means arrived home and
            // outside means on the way. Being back at school is recorded as an afternoon arrival
            // with part 6, so it stays silent.
            case New_Period_Status_OnWayToHome:        //放学在学校途中时间段
                switch (psState)
                {
                    case Postion_Status_inHome:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                            case HomeSchool_Status_NoonRestLateToShool:
                            case HomeSchool_Status_AfternoonReachedToShool:
                            case HomeSchool_Status_AfternoonExceptionOutSide:
                            case HomeSchool_Status_AfternoonOnWayToHome:
                                //在家里
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedHome));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_outSide:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                            case HomeSchool_Status_NoonRestLateToShool:
                            case HomeSchool_Status_AfternoonReachedToShool:
                            case HomeSchool_Status_AfternoonExceptionOutSide:
                                //从Log未知状态、各状态到下午放学回家途中
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonOnWayToHome));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_inSchool:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                            case HomeSchool_Status_NoonRestLateToShool:
                                //下午回校了
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                logData.setPartStatus(6);
                                break;
                            case HomeSchool_Status_AfternoonExceptionOutSide:
                            case HomeSchool_Status_AfternoonOnWayToHome:
                                //下午回家途中-》到校
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedToShool));
                                logData.setPartStatus(6);
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }

                break;
            // After the home-time end, being anywhere but home counts as late home. Once
            // AfternoonReachedHome is reached, no branch here changes it, and AfternoonLateToHome
            // changes only on reaching home.
            case New_Period_Status_InHome:        	//回家时间段
                switch (psState)
                {
                    case Postion_Status_inHome:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                            case HomeSchool_Status_NoonRestLateToShool:
                            case HomeSchool_Status_AfternoonReachedToShool:
                            case HomeSchool_Status_AfternoonExceptionOutSide:
                            case HomeSchool_Status_AfternoonOnWayToHome:
                            case HomeSchool_Status_AfternoonLateToHome:
                                //在家里
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonReachedHome));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_outSide:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                            case HomeSchool_Status_NoonRestLateToShool:
                            case HomeSchool_Status_AfternoonReachedToShool:
                            case HomeSchool_Status_AfternoonExceptionOutSide:
                            case HomeSchool_Status_AfternoonOnWayToHome:
                                //下午回家迟到
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonLateToHome));
                                break;
                            default:
                                break;
                        }
                        break;

                    case Postion_Status_inSchool:
                        switch (mainStatus)
                        {
                            case HomeSchool_Status_Unknow:
                            case HomeSchool_Status_MorningInHome:
                            case HomeSchool_Status_MorningOnWayToShool:
                            case HomeSchool_Status_MorningLateToShool:
                            case HomeSchool_Status_MorningReachedSchool:
                            case HomeSchool_Status_MorningExceptionOutSide:
                            case HomeSchool_Status_NoonRestOnWayToHome:
                            case HomeSchool_Status_NoonRestReachedTohome:
                            case HomeSchool_Status_NoonRestOnWayToShool:
                            case HomeSchool_Status_NoonRestLateToShool:
                            case HomeSchool_Status_AfternoonReachedToShool:
                            case HomeSchool_Status_AfternoonExceptionOutSide:
                            case HomeSchool_Status_AfternoonOnWayToHome:
                                //下午回家迟到
                                logData.setMainStatus(LocAleartUtil.getMainLogStatus(LocAleartUtil.MainLogStatus.HomeSchool_Status_AfternoonLateToHome));
                                break;
                            default:
                                break;
                        }
                        break;

                    default:
                        break;
                }

                break;
            default:
                break;
        }

        //如果没有变化，就保持和上一次的状态是一样的
        if (logData.getMainStatus() == 0 && logData.getPartStatus() == 0)
        {

            // Both fields reading 0 is taken as "no transition", because no branch sets main state
            // 0. In that case the previous state is copied, part code included.
            logData.setMainStatus(logType.getMainStatus());
            logData.setPartStatus(logType.getPartStatus());

        }

        // The result is a new object; logType is only read.
        return logData;
    }

    /**
     * 保存Log日志提醒类型
     *
     * @param logStatus
     * @param imei
     */
    private static void saveLogType(LocAlertLogData logStatus, String imei, TrackerLeastData td, Context context)
    {
        //判断Log是否已经在数组中
        if (!LocAleartUtil.isLogTypeInArray(context, imei, logStatus, td.time))
        {
            if (td.time == null || td.time == "")
            {
                return;
            }

            // The state entry is written before the alert-log duplicate check below. Even when
            // that check returns early, the state is already in today's list, so isLogTypeInArray
            // skips the next identical state.
            LocAleartUtil.initLogType(context, logStatus, td.time, imei);
            //获取Log提醒内容
            String alertContent = LocAleartUtil.getLogReminderString(context, logStatus.getMainStatus(), logStatus.getPartStatus(), imei);
            // alertContent is empty for silent transitions. The log entry and socket package below
            // are still built with that empty text.
            Log.i("Log内容", "" + alertContent);

            List<LocAlertLogData> ls = new ArrayList<>();
            //查询日志列表
            ls.clear();
            // The alert logs already held for this imei are scanned. A log whose alertMsgCode and
            // alertMsgSubcode equal those of logStatus stops the method here, before anything is
            // added, sent or announced.
            ls = LoveSdk.getLoveSdk().getAlertLogs(imei);

            if (ls != null && ls.size() > 0)
            {
                for (LocAlertLogData l : ls)
                {
                    if (l.alertMsgCode == logStatus.alertMsgCode && l.alertMsgSubcode == logStatus.alertMsgSubcode)
                    {
                        return;
                    }
                }
            } else
            {
                // With no existing logs a new list is started, so alertLogMap always receives a
                // non-null list.
                ls = new ArrayList<>();
                ls.clear();
            }
            //构建新日志
            LocAlertLogData logData = new LocAlertLogData(
                    imei,
                    "20" + td.time,
                    alertContent,
                    logStatus.getMainStatus(),
                    logStatus.getPartStatus());
            //加入日志
            ls.add(logData);
            //加入新日志推送消息
            LoveSdk.getLoveSdk().alertLogMap.put(imei, ls);
            // The log time gets a "20" prefix, turning a yyMMddHHmmss time into a four-digit-year
            // one. The package carries that text and time, the first subscription window's
            // lastUpdatedTime, the constant 1, and the main and part codes.
            SocketManager.addNewLocAlertLogSetPkg(imei, alertContent, "20" + td.time,
                    NBTime.get(0).lastUpdatedTime, 1, logStatus.getMainStatus(),
                    logStatus.getPartStatus());

            // A silent transition stops after the log is recorded and sent: no notification and no
            // refresh broadcast follow.
            if (alertContent == null || alertContent == "")
            {
                return;
            }
            //判断是否启用提醒功能
            if (LoveSdk.getLoveSdk().hasEnabledTime(imei))
            {
                // While LoveAroundService.isActivityPager is set, the reminder goes out as a
                // broadcast; otherwise it goes through NotifiMessage. Both use the wearer's
                // nickname and the same text.
                if (LoveAroundService.isActivityPager)
                {
                    //发送Log
                    SendBroadcasts.sendNewLocAlertNotify(context, LoveSdk.getLoveSdk().getWearerNickname(imei), alertContent);
                } else
                {//后台提醒
                    NotifiMessage.notifyNewLocAlert(context, LoveSdk.getLoveSdk().getWearerNickname(imei), alertContent);
                }
            }
            //通知刷新日志列表
            SendBroadcasts.sendBoastcasts("com.teldalia.kt.localertupdateloc", context, "", "");
        }
    }

    //匹配Log类型和当前Log状态
    private static void initLogType(Context context, LocAlertLogData logStatus, String time, String imei)
    {

        List<Map<String, String>> ls = new ArrayList<>();
        Map<String, String> map = new HashMap<>();

        ls = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));

        // Times longer than 12 characters lose their first two. A four-digit-year time is thus
        // stored in the same yyMMddHHmmss layout that gewWeekInYear and the six-character date
        // checks expect.
        time = time.length() > 12 ? time.substring(2, time.length()) : time;
        map.clear();
        // Entry text is the time, ';', the constant name, '?' and the part code, as in
        // "yyMMddHHmmss;HomeSchool_Status_MorningReachedSchool?0". getLocationStatus,
        // isLogTypeInArray and getLogTypeTime split it at exactly these separators, so neither
        // separator may appear in the time.
        String strType = String.format("%s;%s?%s", time.toString().trim(),
                String.valueOf(LocAleartUtil.getMainLogStatus(logStatus.getMainStatus())).toString().trim(),
                String.valueOf(logStatus.getPartStatus()).toString().trim());

        // Each entry is a one-key map keyed by imei, while the whole list is saved under the
        // wearer id.
        map.put(imei, strType);

        if (map.size() > 0)
        {
            ls.add(map);
        }
        // Appending keeps entries in the order they were recorded. getLocationStatus relies on
        // this when it takes the last entry as the previous state.
        LocAleartUtil.saveLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), ls);
    }


    //如果Log已经在缓存中不需要反复写入，已经写入的Log不需要提醒 true 有、 false 没有
    private static boolean isLogTypeInArray(Context context, String imei, LocAlertLogData logStatus, String time)
    {

        List<Map<String, String>> ls = new ArrayList<>();

        ls = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));

        if (ls != null && ls.size() > 0)
        {
            for (int i = 0; i < ls.size(); i++)
            {
                // The expected text is built from the new state as the constant name and part
                // code, for example "HomeSchool_Status_AfternoonReachedToShool?4".
                String mStasus = String.valueOf(LocAleartUtil.getMainLogStatus(logStatus.getMainStatus())).toString().trim();
                String pStatus = String.valueOf(logStatus.getPartStatus()).toString().trim();

                // A stored entry matches when its first six time characters equal the report's and
                // everything after its first ';' equals "NAME?part". An entry
                // "yyMMdd091500;HomeSchool_Status_MorningReachedSchool?0" matches a same-day
                // report with state 4 and part 0, but not one with part 1.
                if (StringUtils.substringBefore(ls.get(i).get(imei), "?").split(";")[0].toString().trim().substring(0, 6).
                        equals(time.substring(0, 6).toString().trim())
                        && StringUtils.substringAfter(ls.get(i).get(imei), ";").equals
                        (String.format("%s?%s", mStasus, pStatus))
                        )
                {
                    return true;
                }
            }
        }

        // With an empty store or no matching entry, the state counts as new and saveLogType
        // records it.
        return false;
    }

    /**
     * 获取Log提醒语句
     * <p>
     * mainStatus 主状态
     * partStatus 副状态
     * imei 设备
     *
     * @return
     */
    private static String getLogReminderString(Context context, int mainStatus, int partStatus, String imei)
    {

        //获取Log内容
        String alertContent = "";
        //Log的状态
        switch (LocAleartUtil.getMainLogStatus(mainStatus))
        {
            // Texts are chosen by main state, and getLogString uses the main state int as the
            // index. States 0, 1, 2, 5, 6, 8 and 12 have no case here, so they give an empty text
            // and no reminder.
            case HomeSchool_Status_MorningLateToShool:
            { //迟到
                alertContent = LocAleartUtil.getLogString(context, mainStatus);
                break;
            }
            case HomeSchool_Status_MorningReachedSchool:
            { //到校：外出后又到校或不需要提醒时不提醒
                // Parts 1 (back after an outing) and 6 (no reminder) silence the arrival text.
                if (partStatus != 1 && partStatus != 6)
                {
                    alertContent = LocAleartUtil.getLogString(context, mainStatus);
                } else
                {
                    alertContent = "";
                }
                break;
            }
            case HomeSchool_Status_NoonRestReachedTohome:
            { //中午到家：午休外出后又到家不提醒
                if (partStatus == 2)
                {
                    alertContent = "";
                } else
                {
                    // The resource text is used as a format pattern, filled with the last-arrived
                    // home name that getPositionStatus saved.
                    alertContent = String.format(LocAleartUtil.getLogString(context, mainStatus), LocAleartUtil.getArriveHomeName(context, imei));
                }
                break;
            }
            case HomeSchool_Status_NoonRestLateToShool:
            { //午休迟到
                // Part 6 is silent, and part 3 uses the separate new_localert_log_hint15 resource
                // instead of the index-9 text.
                if (partStatus == 6)
                {
                    alertContent = "";
                } else if (partStatus == 3)
                {
                    alertContent = context.getResources().getString(R.string.new_localert_log_hint15);
                } else
                {
                    alertContent = LocAleartUtil.getLogString(context, mainStatus);
                }
                break;
            }
            case HomeSchool_Status_AfternoonReachedToShool:
            { //下午到校
                // Parts 5 and 6 are silent, part 4 uses the separate new_localert_log_hint16
                // resource, and any other part uses the index-10 text.
                if (partStatus != 5 && partStatus != 6)
                {
                    if (partStatus == 4)
                    {
                        alertContent = context.getResources().getString(R.string.new_localert_log_hint16);
                    } else
                    {
                        alertContent = LocAleartUtil.getLogString(context, mainStatus);
                    }
                } else
                {
                    alertContent = "";
                }
                break;
            }
            case HomeSchool_Status_AfternoonExceptionOutSide:
            { //下午异常外出
                // Part 6 is silent; any other part gives the left-school text.
                if (partStatus == 6)
                {
                    alertContent = "";
                } else
                {
                    alertContent = LocAleartUtil.getLogString(context, mainStatus);
                }
                break;
            }
            case HomeSchool_Status_AfternoonLateToHome:
            { //下午回家迟到
                alertContent = LocAleartUtil.getLogString(context, mainStatus);
                break;
            }
            case HomeSchool_Status_AfternoonReachedHome:
            { //提醒回家
                // Formatted with the last-arrived home name, the same way as the noon arrival
                // text.
                alertContent = String.format(LocAleartUtil.getLogString(context, mainStatus), LocAleartUtil.getArriveHomeName(context, imei));
                break;
            }
            default:
                break;
        }

        // Main states 7, 9 and 10 (NoonRestReachedTohome, NoonRestLateToShool,
        // AfternoonReachedToShool) are silenced unless LoveSdk.hasEachEnabled returns true for
        // this imei. This check runs after the part-based choices above.
        if (mainStatus == 7 || mainStatus == 9 || mainStatus == 10)
        {

            if (!LoveSdk.getLoveSdk().hasEachEnabled(imei))
            {
                alertContent = "";

            }
        }

        return alertContent;
    }

    /**
     * 获取主Log的状态
     * cMainStatus
     *
     * @return
     */

    public static int getMainLogStatus(MainLogStatus cMainStatus)
    {
        int lastLogStatus = -1;

        // Each constant maps to its declaration position 0 to 14, the same numbers
        // getMainLogStatus(int) maps back. A null argument throws NullPointerException from the
        // switch.
        switch (cMainStatus)
        {
            case HomeSchool_Status_Unknow:
                lastLogStatus = 0;
                break;
            case HomeSchool_Status_MorningInHome:
                lastLogStatus = 1;
                break;
            case HomeSchool_Status_MorningOnWayToShool:
                lastLogStatus = 2;
                break;
            case HomeSchool_Status_MorningLateToShool:
                lastLogStatus = 3;
                break;
            case HomeSchool_Status_MorningReachedSchool:
                lastLogStatus = 4;
                break;
            case HomeSchool_Status_MorningExceptionOutSide:
                lastLogStatus = 5;
                break;
            case HomeSchool_Status_NoonRestOnWayToHome:
                lastLogStatus = 6;
                break;
            case HomeSchool_Status_NoonRestReachedTohome:
                lastLogStatus = 7;
                break;
            case HomeSchool_Status_NoonRestOnWayToShool:
                lastLogStatus = 8;
                break;
            case HomeSchool_Status_NoonRestLateToShool:
                lastLogStatus = 9;
                break;
            case HomeSchool_Status_AfternoonReachedToShool:
                lastLogStatus = 10;
                break;
            case HomeSchool_Status_AfternoonExceptionOutSide:
                lastLogStatus = 11;
                break;
            case HomeSchool_Status_AfternoonOnWayToHome:
                lastLogStatus = 12;
                break;
            case HomeSchool_Status_AfternoonLateToHome:
                lastLogStatus = 13;
                break;
            case HomeSchool_Status_AfternoonReachedHome:
                lastLogStatus = 14;
                break;
            default:
                lastLogStatus = -1;
                break;
        }

        return lastLogStatus;
    }

    /**
     * 获取主Log的状态
     * cMainStatus
     *
     * @return
     */
    public static MainLogStatus getMainLogStatus(int cMainStatus)
    {
        // Any number outside 0 to 14, including -1, maps to Unknow, so an unrecognised main code
        // behaves like having no previous state.
        MainLogStatus lastLogStatus = MainLogStatus.HomeSchool_Status_Unknow;

        switch (cMainStatus)
        {
            case 0:
                lastLogStatus = MainLogStatus.HomeSchool_Status_Unknow;
                break;
            case 1:
                lastLogStatus = MainLogStatus.HomeSchool_Status_MorningInHome;
                break;
            case 2:
                lastLogStatus = MainLogStatus.HomeSchool_Status_MorningOnWayToShool;
                break;
            case 3:
                lastLogStatus = MainLogStatus.HomeSchool_Status_MorningLateToShool;
                break;
            case 4:
                lastLogStatus = MainLogStatus.HomeSchool_Status_MorningReachedSchool;
                break;
            case 5:
                lastLogStatus = MainLogStatus.HomeSchool_Status_MorningExceptionOutSide;
                break;
            case 6:
                lastLogStatus = MainLogStatus.HomeSchool_Status_NoonRestOnWayToHome;
                break;
            case 7:
                lastLogStatus = MainLogStatus.HomeSchool_Status_NoonRestReachedTohome;
                break;
            case 8:
                lastLogStatus = MainLogStatus.HomeSchool_Status_NoonRestOnWayToShool;
                break;
            case 9:
                lastLogStatus = MainLogStatus.HomeSchool_Status_NoonRestLateToShool;
                break;
            case 10:
                lastLogStatus = MainLogStatus.HomeSchool_Status_AfternoonReachedToShool;
                break;
            case 11:
                lastLogStatus = MainLogStatus.HomeSchool_Status_AfternoonExceptionOutSide;
                break;
            case 12:
                lastLogStatus = MainLogStatus.HomeSchool_Status_AfternoonOnWayToHome;
                break;
            case 13:
                lastLogStatus = MainLogStatus.HomeSchool_Status_AfternoonLateToHome;
                break;
            case 14:
                lastLogStatus = MainLogStatus.HomeSchool_Status_AfternoonReachedHome;
                break;
        }

        return lastLogStatus;
    }

    /**
     * 获取宝贝最后到达的家
     *
     * @param context
     * @param imei
     * @return
     */
    public static String getArriveHomeName(Context context, String imei)
    {

        // Reads back the name that getPositionStatus saved with Utils.setSharedPreferencesAll
        // under the wearer id and SocketManager.loginMethod. Since getPositionStatus runs earlier
        // in the same checkLocAlert call, the name is the home matched or nearest for this report.
        return Utils.getStringSharedPreferences(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei),
                SocketManager.loginMethod);
    }

    /**
     * 删除Log，需要把所有的都清空
     *
     * @param context
     * @param imei
     */
    public static void clearLogType(Context context, String imei)
    {
        if (imei == null || imei == "")
        {
            return;
        }
        List<Map<String, String>> ls = new ArrayList<>();
        try
        {
            ls = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));
            // An empty array is written only when something was stored. Any exception from the
            // lookup or the write is swallowed.
            if (ls != null && ls.size() > 0)
            {
                ls.clear();
                LocAleartUtil.saveLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), ls);
            }

        } catch (Exception e)
        {
        }

    }

    /**
     * 初始化Log信息，清掉当天的Log记录
     *
     * @param context
     * @param imei
     */
    public static void initLocationStatus(Context context, String imei)
    {
        // Drops today's entries, so the next getLocationStatus starts the day from Unknow. Entries
        // from other days stay until clearLogWeek removes the ones from other weeks.
        LocAleartUtil.clearTadayLog(context, imei, Utils.getCurrentTime());
    }


    /**
     * 清空当天的Log记录
     *
     * @param context
     * @param imei
     * @param cTime
     */
    private static void clearTadayLog(Context context, String imei, String cTime)
    {
        List<Map<String, String>> ls = new ArrayList<>();
        List<Map<String, String>> tl = new ArrayList<>();
        tl.clear();
        String lTime;
        ls = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));

        if (ls != null && ls.size() > 0)
        {
            // Each entry's date comes from getLogTypeTime, which re-reads the store by index.
            // Nothing is written during the loop, so those indexes line up with ls.
            for (int i = 0; i < ls.size(); i++)
            {
                //拿到Log日志记录日期
                lTime = LocAleartUtil.getLogTypeTime(context, imei, i);
                // Entries whose six-character date differs from today's are kept: one from
                // yesterday survives, and one with today's date is dropped.
                if (!cTime.toString().substring(0, 6).equals(lTime))
                {
                    tl.add(ls.get(i));
                }
            }
            // The kept list replaces the stored one. Nothing is written when the store was empty.
            LocAleartUtil.saveLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), tl);
        }
    }


    /**
     * 获取Log日志时间
     *
     * @param context
     * @param imei
     * @param index
     * @return
     */
    public static String getLogTypeTime(Context context, String imei, int index)
    {
        List<Map<String, String>> ls = new ArrayList<>();
        ls = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));

        if (ls != null && ls.size() > 0)
        {
            // Returns the six-character date of the entry at index, the "yyMMdd" of its time. The
            // index must be below the list size, and an empty store gives null.
            return StringUtils.substringBefore(ls.get(index).get(imei), "?").split(";")[0].substring(0, 6);
        }
        return null;
    }

    /**
     * 清掉Log
     *
     * @param context
     * @param imei
     * @param index
     */
    public static void clearLogTypeInfo(Context context, String imei, int index)
    {
        List<Map<String, String>> ls = new ArrayList<>();
        ls = LocAleartUtil.getLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei));

        if (ls != null && ls.size() > 0)
        {
            // Removes by position after a fresh read, so callers must pass an index valid for the
            // stored list at call time. The list is written back even when nothing was removed.
            ls.remove(index);
        }
        //保存Log列表
        LocAleartUtil.saveLogTypeInfo(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), ls);
    }

    /**
     * 获取日志缓存
     *
     * @param context
     * @return
     */
    public static List<Map<String, String>> getLogTypeInfo(Context context, String WearID)
    {

        List<Map<String, String>> ls = new ArrayList<>();
        // Per-wearer storage: the "localert" preferences file holds, under the wearer id, a JSON
        // array of objects whose values are strings.
        SharedPreferences preferences = context.getSharedPreferences("localert", Context.MODE_PRIVATE);
        String strJson = preferences.getString(WearID, "");


        try
        {
            // A missing key yields "", which JSONArray rejects with JSONException, so the result
            // is an empty list. A failure part-way through returns the maps read so far. The
            // returned list is never null.
            JSONArray arrayJson = new JSONArray(strJson);

            for (int i = 0; i < arrayJson.length(); i++)
            {

                JSONObject jsonObj = arrayJson.getJSONObject(i);

                Map<String, String> map = new HashMap<>();
                //取得JSONObject中的Key值
                JSONArray keyArray = jsonObj.names();
                if (keyArray != null)
                {
                    for (int j = 0; j < keyArray.length(); j++)
                    {
                        //根据Key值取得相应的值
                        String key = keyArray.getString(j);
                        // getString coerces non-string JSON values to text, so every map value is
                        // a String.
                        String value = jsonObj.getString(key);
                        map.put(key, value);
                    }
                }
                ls.add(map);
            }

        } catch (JSONException e)
        {

        }

        return ls;
    }

    /**
     * 保存日志缓存
     *
     * @param context
     * @param ls
     */
    public static void saveLogTypeInfo(Context context, String WearID, List<Map<String, String>> ls)
    {

        JSONObject jsonObj;
        JSONArray arryJson = new JSONArray();
        // Each map becomes one JSON object in list order, so getLogTypeInfo returns the entries in
        // the same order.
        for (int i = 0; i < ls.size(); i++)
        {
            //将Map转换成json
            Iterator<Map.Entry<String, String>> iter = ls.get(i).entrySet().iterator();
            jsonObj = new JSONObject();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = iter.next();

                try
                {
                    jsonObj.put(entry.getKey(), entry.getValue());
                } catch (JSONException e)
                {
                }
            }
            arryJson.put(jsonObj);
        }
        SharedPreferences preferences = context.
                getSharedPreferences("localert", context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString(WearID, arryJson.toString());
        // commit writes to disk before returning; the whole array replaces any earlier value under
        // this wearer id.
        editor.commit();
    }

    /**
     * 计算输入日期在一年中的周数
     *
     * @param time 数据类型 yyMMddHHmmss
     * @return int类型 一年中的第几周
     */
    public static int gewWeekInYear(String time)
    {
        // Parses the yyMMddHHmmss layout that initLogType stores, so a four-digit-year time must
        // be shortened first.
        DateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(sdf.parse(time));

        } catch (ParseException e)
        {
            // On a ParseException the calendar keeps the current time, so the current week is
            // returned.
            e.printStackTrace();
        }
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

    /**
     * 计算当前日期在一年中的周数
     *
     * @return int
     */
    public static int gewWeekInYear()
    {
        Calendar calendar = Calendar.getInstance();
        // Week number of the current date under the default Calendar rules. These are the same
        // rules gewWeekInYear(String) uses for stored entries, so the two results are comparable.
        return calendar.get(Calendar.WEEK_OF_YEAR);
    }

}
