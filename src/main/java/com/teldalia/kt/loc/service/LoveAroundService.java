/*
 * Long-lived service that keeps the tracker session up and turns the latest tracker data into user
 * alerts. An inexact repeating alarm restarts it about once a minute. Each start logs in through
 * LoveSdk when there is a network, the exit flag is unset, the socket is down and credentials
 * exist. The static check methods compare a wearer's data with alert areas, location marks,
 * battery, hit level and strap state. An alert goes out as a broadcast when isActivityPager is set
 * and as a notification otherwise. Preferences hold the last in/out state, time, Wi-Fi MAC and
 * low-power flags, so an alert fires once per change.
 */
package com.teldalia.kt.loc.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.amap.api.location.DPoint;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.LocTypeData;
import com.teldalia.kt.loc.data.LocationMark;
import com.teldalia.kt.loc.data.TrackerLeastData;
import com.teldalia.kt.loc.data.WiFiData;
import com.teldalia.kt.loc.longsocket.SocketManager;
import com.teldalia.kt.loc.longsocket.SocketUtils;
import com.teldalia.kt.utils.AreaLine;
import com.teldalia.kt.utils.FunUtils;
import com.teldalia.kt.utils.Log;
import com.teldalia.kt.utils.NotifiMessage;
import com.teldalia.kt.utils.PreferenceUtil;
import com.teldalia.kt.utils.SendBroadcasts;
import com.teldalia.kt.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LoveAroundService extends Service{
    private final static String TAG = "LoveAroundService";
    boolean isReceiverRegistered = false;
    IntentFilter filter;
    /**
     * Static flag read by every alert path here to choose between a broadcast to the app and a
     * system notification.
     */
    public static boolean isActivityPager = false;
    /**
     * Reset to 0 in onCreate. checkHit increments it while it is at most 1; checkArea, checkWatch
     * and checkPower return while it is exactly 1. From 0, two checkHit calls take it to 2 and the
     * third goes through, while the other checks run at 0, skip at 1 and run again from 2.
     */
    public static int count = 0;
    /**
     * Passed as the mark type to getLocationMarks in both location-mark checks.
     */
    private static int locationType;
    /**
     * Left holding the name of the last area visited by updataAreaId's loop, which is the name
     * both out-of-area alerts report.
     */
    private static String mAreaName;
    private static String source;

    /**
     * Lets a bound client reach the running service instance.
     */
    public class RunBinder extends Binder {
        private LoveAroundService service = LoveAroundService.this;

        public LoveAroundService getService() {
            Log.e(TAG, "RunBinder");
            return service;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new RunBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    BroadcastReceiver receiver = new LoveAroundReceiver(this);

    @Override
    public void onCreate() {
        registerActionReceiver();
        setupAlarm();
        Log.e(TAG, "service_onCreate");
        count = 0;
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "service_onStartCommand");
        if (SocketUtils.hasNetwork(getApplicationContext())) {
            if (!PreferenceUtil.getExitState(getApplicationContext())) {
                if (!SocketManager.isConnected.get() && LoveSdk.getLoveSdk().hasCredentials()) {

                    LoveSdk.getLoveSdk().login("",0);
                    Log.e(TAG, "service_onStartCommand_toLogin");
                }
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "service_onDestroy");
        // Matches the registration done in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    //动态注册广播接收者
    private void registerActionReceiver() {
        filter = new IntentFilter();
        filter.addAction("com.teldalia.kt.trackerldpush");
        filter.addAction("com.teldalia.kt.trackereventpush");
        filter.addAction("com.teldalia.kt.alltrackerldget");
        filter.addAction("com.teldalia.kt.newlocalertdelay");
        filter.addAction("com.teldalia.kt.newlocalertquery");
        filter.addAction("com.teldalia.kt.ACTION_BLE_FIND_AND_CONNECTING");
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, filter);
    }

    private void setupAlarm() {
        Intent intent = new Intent(getApplicationContext(), LoveAroundService.class);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT replaces an earlier PendingIntent for the same intent, so recreating
        // the service does not add a second alarm.
        PendingIntent pi = PendingIntent.getService(LoveAroundService.this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // The first start is due now and then about every 60000 ms; RTC alarms do not wake a
        // sleeping device.
        am.setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis(), 60000, pi);
    }


    /**
     * The current area id is read before updataAreaId and again after it; an alert goes out only
     * when the old id was non-null and changed. When updataAreaId returns false it has already
     * sent the out-of-area alert.
     */
    private static void checkArea(Context context, String imei) {
        if (count == 1) {
            return;
        }
        TrackerLeastData trackerLeastData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei);
        if (trackerLeastData == null)
            return;
        LocTypeData locTypeData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei).loc;
        // Areas are looked up by the wearer id mapped from the IMEI.
        List<AlertArea> alertAreaList = LoveSdk.getLoveSdk().trackerData.getAlertAreas(LoveSdk.getLoveSdk().getWearerIdByImei(imei));
        if (alertAreaList == null || alertAreaList.size() <= 0) {
            return;
        }
        String nickName = LoveSdk.getLoveSdk().getWearerNickname(imei);
        String oldAreaID = LoveSdk.getLoveSdk().getAlertAreaId(imei);
        if (!updataAreaId(context, locTypeData, alertAreaList, imei)) {
            return;
        }
        String updataAreaID = LoveSdk.getLoveSdk().getAlertAreaId(imei);
        if (oldAreaID != null && !oldAreaID.equals(updataAreaID)) {
            if (isActivityPager) {
                SendBroadcasts.sendWarnOutOfArea(context, imei, mAreaName);
            } else {
                NotifiMessage.notifiOutOfArea(context, imei, nickName, mAreaName);
            }
        }
    }

    /**
     * The parameter named wearerId receives the IMEI from checkArea. Each area's cors become a
     * polygon, and the location is tested against it. An area that contains the point, or has no
     * corners, sets isIn; an area whose id equals the stored one is written back through
     * setAlertArea. With no area matched it sends the out-of-area alert itself.
     */
    private static boolean updataAreaId(Context context, LocTypeData locTypeData, List<AlertArea> alertAreaList, String wearerId) {
        String nickName = LoveSdk.getLoveSdk().getWearerNickname(wearerId);
        String oldAreaID = LoveSdk.getLoveSdk().getAlertAreaId(wearerId);
        boolean isIn = false;
        for (int i = 0; i < alertAreaList.size(); i++) {
            List<DPoint> centerPointList = new ArrayList<DPoint>();
            centerPointList.clear();//初始化
            mAreaName = alertAreaList.get(i).name;
            for (List<Double> cor : alertAreaList.get(i).cors) {
                // DPoint takes degrees; AreaLine scales them by 1E6 itself. cor.get(0) pairs with
                // latitude and get(1) with longitude, the same order as the location point.
                DPoint dPoint = new DPoint(cor.get(0), cor.get(1));
                centerPointList.add(dPoint);
            }

            if (centerPointList.size() != 0) {
                //圈内外判断
                if (AreaLine.isPointInPolygon(new DPoint(locTypeData.getLat(), locTypeData.getLon()), centerPointList.toArray(new DPoint[centerPointList.size()])) == -1) {
                    Log.e(TAG, "该点在区域外，请注意");
                    continue;
                } else {
                    if (oldAreaID != null) {
                        if (alertAreaList.get(i).areaID != null && oldAreaID.equals(alertAreaList.get(i).areaID)) {
                            LoveSdk.getLoveSdk().setAlertArea(wearerId, alertAreaList.get(i).areaID);
                        }
                    }
                }
            } else {
                Log.e(TAG, "没有设置地图围栏区域");
            }
            // Reached both for an area that contains the point and for one with no coordinates.
            isIn = true;
        }
        if (!isIn) {
            if (isActivityPager) {
                // With no match, mAreaName is the name of the last area in the list.
                SendBroadcasts.sendWarnOutOfArea(context, wearerId, mAreaName);
            } else {
                NotifiMessage.notifiOutOfArea(context, wearerId, nickName, mAreaName);
            }
        }
        return isIn;
    }

    /**
     * Also needs the cillSwh parameter to equal 1; a negative hitLevel sends nothing.
     */
    static void checkHit(Context context, int hitLevel, String imei) {
        if (count <= 1) {
            count++;
            return;
        }

		/* check if open switch */
        if (LoveSdk.getLoveSdk().trackerData.getWearerParaValue(imei, "cillSwh") != 1) {
            Log.i(TAG, "checkHit" + ".open==>" + false);
            return;
        }
        String nickName = LoveSdk.getLoveSdk().getWearerNickname(imei);
        Log.i(TAG, "checkWatch" + ".checkHit" + "==>" + hitLevel);
        if (hitLevel < 0) {
            return;
        } else {
            if (isActivityPager) {
                SendBroadcasts.sendHitNotify(context, hitLevel, nickName, imei);
            } else {
                NotifiMessage.notifyHit(context, hitLevel, nickName);
            }
        }
    }

    /**
     * Only watchState 1 alerts, and only while the beltSwh status is true.
     */
    static void checkWatch(Context context, int watchState, String wearerId) {
        Log.i(TAG, "checkWatch" + ".count" + "==>" + count);
        if (count == 1) {
            return;
        }
        if (!LoveSdk.getLoveSdk().trackerData.getWearerParaStatus(wearerId, "beltSwh")) {
            Log.i(TAG, "checkWatch" + ".open" + "==>" + false);
            return;
        } else {
            Log.i(TAG, "checkWatch" + ".watch" + "==>" + watchState);
            String nickName = LoveSdk.getLoveSdk().getWearerNickname(wearerId);
            switch (watchState) {
                case 0:
                    // nothing
                    break;
                case 1:
                    // disconnect
                    if (isActivityPager) {
                        SendBroadcasts.sendWatchNotify(context, nickName, wearerId);
                    } else {
                        NotifiMessage.notifyWatchDisconnect(context, nickName);
                    }
                    break;
                default:
                    break;
            }

        }
    }


    /**
     * Power 0 is treated as no reading. The below-10 and below-20 flags each make an alert fire
     * once until power climbs back past that threshold. For example, 8 alerts and sets the 10
     * flag, a second 8 stays silent, and 15 clears that flag and alerts if the 20 flag is unset.
     * 25 clears the 20 flag.
     */
    static void checkPower(Context context, String wearerId) {
        if (count == 1) {
            return;
        }

        TrackerLeastData trackerLeastData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(wearerId);
        if (trackerLeastData == null)
            return;

        String nickName = LoveSdk.getLoveSdk().getWearerNickname(wearerId);

        int power = trackerLeastData.power;

        if (power == 0) {
            return;
        }

        if (power < 10) {
            String key = "key_nameex";
            boolean lowerTen = PreferenceUtil.getPowerLower10Percent(context, wearerId, key);
            if (!lowerTen) {

                if (isActivityPager) {
                    SendBroadcasts.sendPowerNotify(context, power, nickName);
                } else {
                    NotifiMessage.notifyPower(context, power, nickName);
                }
                PreferenceUtil.setPowerLower10Percent(context, true, wearerId, key);
            }
            // The return skips the 20 branch, so the 20 flag is never set while power is below 10.
            return;
        } else {
            PreferenceUtil.setPowerLower10Percent(context, false, wearerId, "key_nameex");
        }

        if (power < 20) {
            String key = "key_nameex";
            boolean lowerTwenty = PreferenceUtil.getPowerLower20Percent(context, wearerId, key);
            if (!lowerTwenty) {
                if (isActivityPager) {
                    SendBroadcasts.sendPowerNotify(context, power, nickName);
                } else {
                    NotifiMessage.notifyPower(context, power, nickName);
                }
                PreferenceUtil.setPowerLower20Percent(context, true, wearerId, key);
            }
        } else {
            PreferenceUtil.setPowerLower20Percent(context, false, wearerId, "key_nameex");
        }
    }

    /**
     * Each location mark that belongs to this wearer supplies its Wi-Fi list and name, and the
     * MACs are matched against the latest scanned list. preMAC ends as the last matching MAC. An
     * alert is sent when there is a match, getPositionkey returns 0 for this mark index, and the
     * stored MAC differs.
     */
    private void checkWifiPosition(Context context, String imei) {
        List<WiFiData> positionlist = new ArrayList<WiFiData>();
        positionlist.clear();//初始化
        if (LoveSdk.getLoveSdk().trackerData.getLocationMarks(LoveSdk.getLoveSdk().getWearerIdByImei(imei), locationType) == null
                || LoveSdk.getLoveSdk().trackerData.getLocationMarks(LoveSdk.getLoveSdk().getWearerIdByImei(imei), locationType).size() == 0) {
            return;
        }
        List<LocationMark> locationMarkList = LoveSdk.getLoveSdk().trackerData.getLocationMarks(LoveSdk.getLoveSdk().getWearerIdByImei(imei), locationType);
        List<WiFiData> wifilist = new ArrayList<WiFiData>();
        wifilist.clear();
        String areaName = null;
        for (int i = 0; i < locationMarkList.size(); i++) {
            if (locationMarkList.get(i).wearerId.equals(LoveSdk.getLoveSdk().getWearerIdByImei(imei))) {
                wifilist = locationMarkList.get(i).wifis;
                areaName = locationMarkList.get(i).name;
            }
            // wifilist starts empty and keeps its last value, so the method returns at the first
            // mark when no earlier mark belonged to the wearer, or when a matching mark has no
            // Wi-Fi entries.
            if (wifilist == null || wifilist.size() == 0) {
                return;
            }
            if (LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei) != null) {
                positionlist = LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei).wifis;
            }
            if (positionlist == null || positionlist.size() == 0) {
                return;
            }
            String preMAC = "";
            boolean isWifi = false;
            for (int j = 0; j < wifilist.size(); j++) {
                for (int k = 0; k < positionlist.size(); k++) {
                    if (wifilist.get(j).mac.equals(positionlist.get(k).mac)) {
                        preMAC = wifilist.get(j).mac;
                        isWifi = true;

                    }
                }
            }
            if (!isWifi) {

                // A miss stores the empty preMAC, so the next match counts as a fresh entry.
                Utils.setSharedPreferencesAll(context, preMAC, "key_position_mac_" + imei, SocketManager.loginMethod);
            }
            String mPreMAC = Utils.getStringSharedPreferences(
                    context, "key_position_mac_" + imei, SocketManager.loginMethod);
            String nickName = LoveSdk.getLoveSdk().getWearerNickname(imei);
            if (isWifi && Utils.getPositionkey(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), imei, i,"key_position_on") == 0) {// 在设置区域内
                if (mPreMAC == null || mPreMAC.length() < 1 || !mPreMAC.equals(preMAC)) {// 进入区域
                    Utils.setSharedPreferencesAll(context, preMAC, "key_position_mac_" + imei, SocketManager.loginMethod);
                    if (isActivityPager) {
                        SendBroadcasts.sendPositionNotify(context, nickName, areaName);
                    } else {
                        NotifiMessage.notifyPosition(context, nickName, areaName);
                    }
                }
            }
        }
    }

    /**
     * Skipped when the server raises the alarm for this wearer, and when Utils.isBIPY is set
     * unless the location type is "0". For each mark, distance is the straight-line distance in
     * metres from the mark to the latest location. The radius starts at 200 and is replaced by a
     * positive notice.deviation or else a positive mark deviation. A mark with neither keeps the
     * radius from the previous mark.
     */
    public static void checkPositionTo(Context context, String wearerId, TrackerLeastData trackerLeastData) {
        if (FunUtils.isAlarmByServer(wearerId)) {
            return;
        }
        if (trackerLeastData == null)
            return;
        if (Utils.isBIPY) {
            if (!trackerLeastData.loc.t.equals("0")) {
                return;
            }
        }
        List<LocationMark> positionlist = new ArrayList<LocationMark>();
        positionlist.clear();//初始化
        if (LoveSdk.getLoveSdk().trackerData.getLocationMarks(LoveSdk.getLoveSdk().getWearerIdByImei(wearerId), locationType) == null
                || LoveSdk.getLoveSdk().trackerData.getLocationMarks(LoveSdk.getLoveSdk().getWearerIdByImei(wearerId), locationType).size() == 0) {
            return;
        }
        List<LocationMark> alertAreaList = LoveSdk.getLoveSdk().trackerData.getLocationMarks(LoveSdk.getLoveSdk().getWearerIdByImei(wearerId), locationType);
        int setDeviation = 200;
        for (int i = 0; i < alertAreaList.size(); i++) {
            LatLng markerLatLng = new LatLng(alertAreaList.get(i).lat, alertAreaList.get(i).lon);
            LatLng locLatLng = new LatLng(trackerLeastData.loc.getLat(), trackerLeastData.loc.getLon());
            //得到设置位置与定位结果之间直线距离
            float distance = AMapUtils.calculateLineDistance(markerLatLng, locLatLng);
            String areaName = alertAreaList.get(i).name;
            // The first six characters serve as the date prefix, and characters 6 to 9 are parsed
            // below as HHmm.
            String yymm = trackerLeastData.time.substring(0, 6);
            String isPositionState = trackerLeastData.time.substring(0, 10);
            if (alertAreaList.get(i).notice != null && alertAreaList.get(i).notice.deviation > 0) {
                setDeviation = alertAreaList.get(i).notice.deviation;
            } else if (alertAreaList.get(i).deviation > 0) {
                setDeviation = alertAreaList.get(i).deviation;
            }
            // Key areaName_wearerId holds the last IN/OUT state and areaName?wearerId the time of
            // the last alert; both are read before the new state is written.
            String mPreIO = Utils.getStringSharedPreferences(context, areaName + "_" + wearerId, SocketManager.loginMethod);
            String mPreDate = Utils.getStringSharedPreferences(context, areaName + "?" + wearerId, SocketManager.loginMethod);
            String isMo = "IN";
            boolean isIO = false;
            if (distance <= setDeviation) {// 在设置区域内
                isMo = "IN";
                isIO = true;
                Utils.setSharedPreferencesAll(context, isMo, areaName + "_" + wearerId, SocketManager.loginMethod);
            } else {
                isMo = "OUT";
                Utils.setSharedPreferencesAll(context, isMo, areaName + "_" + wearerId, SocketManager.loginMethod);
            }
            boolean isDMY = true;
            // No stored time or a different date prefix allows the alert. On the same date, the
            // stored HHmm plus one hour is compared as a number with the current HHmm. For
            // example, stored 0930 becomes 1030: at 1045 the difference is -15 and the alert is
            // allowed; at 1000 it is 30 and blocked. A parse failure allows it.
            if (mPreDate != null && mPreDate.length() > 0) {
                // A different date prefix allows the alert without the one-hour check.
                if (mPreDate.length() > 6 && !mPreDate.substring(0, 6).equals(yymm)) {// 新的一天
                    isDMY = true;
                } else {
                Calendar secondCal = Calendar.getInstance();
                Calendar firstCal = Calendar.getInstance();
                SimpleDateFormat format = new SimpleDateFormat("HHmm");
				/*转换成date对象*/
                try {
                    secondCal.setTime(format.parse(mPreDate.substring(6, 10)));
                    secondCal.add(Calendar.HOUR, 1);// 增加1个小时
                    firstCal.setTime(format.parse(isPositionState.substring(6, 10)));
                    int seconds = Integer.parseInt(String.valueOf(format.format(secondCal.getTime())))
                            - Integer.parseInt(String.valueOf(format.format(firstCal.getTime())));
                    if (seconds < 0) {
                        isDMY = true;
                    } else {
                        isDMY = false;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                    isDMY = true;
                }
                }
            }

            String nickName = LoveSdk.getLoveSdk().getWearerNickname(wearerId);
            // Alerts only when inside the radius, the mark is enabled, timing allows and the
            // stored previous state was not IN; it then records IN and this time, which restarts
            // the one-hour window.
            if (isDMY && isIO && alertAreaList.get(i).enabled) {// 在设置区域内
                if (mPreIO == null || mPreIO.length() < 1 || !mPreIO.equals(isMo)) {// 进入区域
                    Utils.setSharedPreferencesAll(context, isMo, areaName + "_" + wearerId, SocketManager.loginMethod);
                    Utils.setSharedPreferencesAll(context, isPositionState, areaName + "?" + wearerId, SocketManager.loginMethod);
                    if (isActivityPager) {
                        SendBroadcasts.sendPositionNotify(context, nickName, areaName);
                    } else {
                        NotifiMessage.notifyPosition(context, nickName, areaName);
                    }
                }
            }
        }
    }
}
