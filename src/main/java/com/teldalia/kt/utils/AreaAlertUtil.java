/*
 * Decides whether a tracker's latest position lies outside its wearer's alert areas, and raises an
 * alert only when that in/out state changes. checkAreaAlert reads the latest location and the area
 * polygons from LoveSdk and tests each polygon with AreaLine.isPointInPolygon. It hands each
 * result to checkArea, which compares it with the last recorded state and rewrites the record.
 * Records live in the SharedPreferences file "AreaAlertUtil" as one JSON array of imei to
 * "areaId;status" maps per wearer id, written by saveAreaAlertInfo and read by getAreaAlertInfo.
 * AREA_STATUS, isCheckArea and mAreaName are static and carry over between calls.
 */
package com.teldalia.kt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.amap.api.location.DPoint;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.AlertArea;
import com.teldalia.kt.loc.data.LocTypeData;
import com.teldalia.kt.loc.service.LoveAroundService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AreaAlertUtil {
    /**
     * The last computed state, "INAREA" or "OUTAREA". Each area tested overwrites it, and the
     * alert decision after the loop reads it.
     */
    public static String AREA_STATUS = "INAREA";
    /**
     * Holds the imei of the most recent call that got past the server-alarm and count checks.
     */
    public static String IMEI;

    /**
     * True when the latest checkArea call recorded a new or changed state. It is reset to false
     * for an area with no vertices.
     */
    private static boolean isCheckArea;
    private static String mAreaName;

    public static void checkAreaAlert(Context context, String imei) {
        if (FunUtils.isAlarmByServer(imei)) {
            return;
        }

        if (LoveAroundService.count == 1) {
            return;
        }

        IMEI = imei;
        if (LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei) == null) {
            return;
        }

        LocTypeData locTypeData = LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei).loc;
        //班牙语版本走基站定位，不提示报警
        if (Utils.isBIPY) {
            if (!locTypeData.t.equals("0")) {
                return;
            }
        }

        if (!LocationAlertUtil.checkTime(LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei).time)) {//定位时间已经超过24小时，清除之前的所有定位报警关联数据
            String alertWearerId = LoveSdk.getLoveSdk().getWearerIdByImei(imei);
            // Keeps only the stored maps that lack this imei as a key, so the next checkArea finds
            // no record for it and treats the state as new.
            List<Map<String, String>> restAlerts = new ArrayList<>();
            for (Map<String, String> alert : getAreaAlertInfo(context, alertWearerId)) {
                if (!alert.containsKey(imei)) {
                    restAlerts.add(alert);
                }
            }
            saveAreaAlertInfo(context, alertWearerId, restAlerts);
        }

        List<AlertArea> alertAreas = LoveSdk.getLoveSdk().trackerData.getAlertAreas(LoveSdk.getLoveSdk().getWearerIdByImei(imei));
        if (alertAreas != null && alertAreas.size() > 0) {
            //当电子围栏开关关闭时，不再出现越界报警通知。
            if (!alertAreas.get(0).enabled) {
                return;
            }
            String personName = LoveSdk.getLoveSdk().getWearerNickname(imei);
            // isCheckArea, AREA_STATUS and mAreaName are overwritten on every pass, so the
            // decision after the loop rests on the last area in the list.
            for (int i = 0; i < alertAreas.size(); i++) {
                List<DPoint> dPoints = new ArrayList<>();
                dPoints.clear();
                mAreaName = alertAreas.get(i).name;
                //分别获取区域顶点坐标
                for (List<Double> areaPointList : alertAreas.get(i).cors) {
                    // Index 0 of each vertex list is the latitude and index 1 the longitude, the
                    // order in which DPoint takes them.
                    dPoints.add(new DPoint(areaPointList.get(0), areaPointList.get(1)));
                }

                if (dPoints.size() != 0) {//判断当前位置的点是否在正在设定的多个多边形区域内
                    // A point exactly on an edge (result 0) falls to the else branch and counts as
                    // inside.
                    int isInArea = AreaLine.isPointInPolygon(new DPoint(locTypeData.getLat(), locTypeData.getLon()), dPoints.toArray(new DPoint[dPoints.size()]));
                    if (isInArea == -1) {
                        Log.e("AreaAlertUtil", "该点在区域外，请注意");
                        AREA_STATUS = "OUTAREA";
                        // The stored record always uses the checked wearer's first area id, not
                        // the id of the area being tested.
                        isCheckArea = checkArea(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), imei, alertAreas.get(0).areaID, AREA_STATUS);
                    } else {
                        AREA_STATUS = "INAREA";
                        isCheckArea = checkArea(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), imei, alertAreas.get(0).areaID, AREA_STATUS);
                    }
                } else {
                    Log.e("AreaAlertUtil", "没有设置地图围栏区域");
                    isCheckArea = false;
                }
            }
            // An alert needs a fresh switch to outside and a per-wearer "key_area_on" value of 1.
            // The foreground location page gets a broadcast; otherwise a notification is posted.
            // Both are named after the last area tested.
            if (isCheckArea && AREA_STATUS.equals("OUTAREA")) {
                if (Utils.getPositionkey(context, LoveSdk.getLoveSdk().getWearerIdByImei(imei), imei, 0, "key_area_on") == 1) {
                    if (LoveAroundService.isActivityPager) {//定位页面在前台
                        SendBroadcasts.sendWarnOutOfArea(context, imei, mAreaName);
                    } else {//定位页面退到后台
                        NotifiMessage.notifiOutOfArea(context, imei, personName, mAreaName);
                    }
                }
            }
        }
    }

    /**
     * Returns true when the state must be announced, which happens when the first stored map has
     * no entry for imei or its area id or status differs. In that case the whole stored list is
     * replaced by a single map {imei: "areaId;status"}, so entries for other imeis under this
     * wearer are dropped. Example: stored "A1;OUTAREA" and now "A1;INAREA" gives a rewrite and
     * true. A later "A1;OUTAREA" gives true again, while a repeat of the same pair gives false.
     */
    private static boolean checkArea(Context context, String wearerId, String imei, String areaId, String areaStatus) {
        List<Map<String, String>> listArea = new ArrayList<>();
        Map<String, String> map = new HashMap<>();
        List<Map<String, String>> listAreas = new ArrayList<>();
        listAreas = getAreaAlertInfo(context, wearerId);
        if (listAreas != null && listAreas.size() > 0) {
            //获取getAreaAlertInfo的集合数据已经只有一条了，且该条数据包含imei
            if (listAreas.size() > 0) {
                //将imei对应的字符串转换为2个数据，areaId和areaStatus2个数据，分别和当前的数据进行比对，，如果有1个比对不一致，就需要替换当前的数据，然后弹窗提醒判断
                if (listAreas.get(0).get(imei) != null && listAreas.get(0).get(imei).split(";")[0].equals(areaId)) {
                    //比对areaStatus数据是否一致
                    if (listAreas.get(0).get(imei).split(";")[1].equals(areaStatus)) {//都一致的话就说明不需要修改数据，也不需要弹窗提在
                        return false;
                    } else {//areaStatus不对的话就表示需要更换该数据，然后提示
                        //更改listAreas的数据areaId;areaStatus
                        map.put(imei, areaId + ";" + areaStatus);
                        if (map.size() > 0) {
                            listAreas.clear();
                            listAreas.add(map);
                            saveAreaAlertInfo(context, wearerId, listAreas);
                        }

                        return true;
                    }
                } else {//areaId对应的imei出现异常，就表示要更换存储字符串，并且弹窗提示，
                    //更改listAreas的数据areaId;areaStatus
                    map.put(imei, areaId + ";" + areaStatus);
                    if (map.size() > 0) {
                        listAreas.clear();
                        listAreas.add(map);
                        saveAreaAlertInfo(context, wearerId, listAreas);
                    }

                    return true;
                }
            } else {//如果list的数据为空，就弹窗报警
                return true;
            }
        } else {
            //创建一个map，上传areaId+";"+areaStatus数据
            map.put(imei, areaId + ";" + areaStatus);
            //存储该数据
            if (map.size() > 0) {
                // Nothing is stored yet for this wearer, so the first check always records the
                // state and reports it as new.
                listAreas.clear();
                listAreas.add(map);
                saveAreaAlertInfo(context, wearerId, listAreas);
            }
            //开始查询该地点，并且弹窗，默认是该地点是围栏外的地点
            return true;
        }
    }

    /**
     * Each map becomes one JSON object in the array, so an empty list is stored as "[]" under the
     * wearer id.
     */
    public static void saveAreaAlertInfo(Context context, String wearerId, List<Map<String, String>> list) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            Iterator<Map.Entry<String, String>> it = list.get(i).entrySet().iterator();
            JSONObject object = new JSONObject();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                try {
                    object.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                }
            }
            array.put(object);
        }

        SharedPreferences sp = context.getSharedPreferences("AreaAlertUtil",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(wearerId, array.toString());
        editor.commit();
    }

    public static List<Map<String, String>> getAreaAlertInfo(Context context, String wearerId) {

        List<Map<String, String>> list = new ArrayList<Map<String, String>>();
        Map<String, String> map;
        SharedPreferences sp = context.getSharedPreferences("AreaAlertUtil",
                Context.MODE_PRIVATE);
        // A missing key yields "", which new JSONArray rejects with JSONException, so an unknown
        // wearer gives an empty list. With malformed data, any maps parsed before the error are
        // still returned.
        String result = sp.getString(wearerId, "");
        try {
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                map = new HashMap<String, String>();
                JSONArray names = object.names();
                if (names != null) {
                    for (int j = 0; j < names.length(); j++) {
                        String name = names.getString(j);
                        String value = object.getString(name);
                        map.put(name, value);
                    }
                }
                list.add(map);
            }
        } catch (JSONException e) {
        }
        return list;
    }

    /**
     * Rewrites the wearer's record to hold one map merged from every stored map that has no key
     * equal to wearerId, with later maps winning on duplicate keys. With nothing stored it writes
     * an empty array.
     */
    public static void clearAreaAlertInfo(Context context, String wearerId) {
        List<Map<String, String>> listAlerts = new ArrayList<Map<String, String>>();
        listAlerts = getAreaAlertInfo(context, wearerId);
        if (listAlerts != null && listAlerts.size() > 0) {
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < listAlerts.size(); i++) {
                if (!listAlerts.get(i).containsKey(wearerId)) {
                    map.putAll(listAlerts.get(i));
                }
            }
            listAlerts.clear();
            if (map.size() > 0) {
                listAlerts.add(map);
            }
            saveAreaAlertInfo(context, wearerId, listAlerts);
        } else {//清除wearerId对应的存储信息
            saveAreaAlertInfo(context, wearerId, listAlerts);
        }
    }
}
