/*
 * Parses a tracker data reply whose st string packs time, battery and switch values at fixed
 * character positions. Each getter cuts out its own slice and falls back to 0 (null for time) when
 * st is too short. getHit takes the number after the dash in hit and returns it only when the
 * fence switch in st is on and the number differs from the hitValue that LoveSdk's
 * trackerLeastDataMap holds for this IMEI; otherwise it returns -1. getSignal reads its value from
 * lct.
 */
package com.teldalia.kt.loc.data.response;

import android.text.TextUtils;

import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.data.ActivityData;
import com.teldalia.kt.loc.data.LocTypeData;
import com.teldalia.kt.loc.data.WiFiData;

import java.util.List;

public class TrackerDataResponseData extends JSONResponseData {
    public String trkDataID;
    public String imei;
    public String st; //年月日时分秒 + 电池电量 + 定位间隔开关 + 定位间隔时间 + 电子围栏开关 + 电子围栏档位 + 拦截开关 + 拦截值
    private String time;
    private int power; //存在 st 里
    private int step;
    public String sms_location;
    public String hit;
    public String auto_type;
    public String auto_time;
    public String connect_mode;
    public String ring_mode;
    public LocTypeData lct;
    public List<LocTypeData> lcts;
    private LocTypeData loc;
    private List<WiFiData> wifis;
    public ActivityData act;

    public int hourTime24 = -1;
    public int enable_fn_wl = -1;

    public TrackerDataResponseData() {

    }

    public int getHit(){
        int hitValue = -1;
        if(hit != null && hit.length() > 0){
            // Splits on '-': "a-7" gives hitValue 7. A non-numeric second part makes
            // Integer.valueOf throw.
            String hitArr[] = hit.split("[-]");
            if(hitArr.length > 1){
                hitValue = Integer.valueOf(hitArr[1]);
            }
        }
        //以第一次为基准，不等于基准值推送
        if(getCillSwh() == 1 && LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei) != null){
            // When there is no map entry for this IMEI or the fence switch is off, -1 is returned
            // even if hit parsed.
            if(LoveSdk.getLoveSdk().trackerLeastDataMap.get(imei).hitValue != hitValue){
                return hitValue;
            }
        }

        return -1;
    }

    /**
     * @return st 的前 12 位（年月日时分秒）
     */
    public String getTime() {
        String time = null;
        // st needs more than 12 characters, so a string of exactly 12 returns null.
        if (st != null && st.length() > 12) {
            time = st.substring(0, 12);
        }
        return time;
    }

    /**
     * st 第 12-14 位：电池电量
     */
    public int getPower() {
        int PowerValue = 0;
        if (st != null && st.length() > 16) {
            // For example, "085" gives 85. This slice is read only when st has more than 16
            // characters.
            PowerValue = Integer.valueOf(st.substring(12, 15));
        }
        return PowerValue;
    }

    /**
     * 位置間隔時間開關（0 關 /1 開）
     */
    public int getLocIntervalSwh() {
        int locIntervalSwhValue = 0;
        if (st != null && st.length() > 17) {
            // Reads the single character at index 15.
            locIntervalSwhValue = Integer.valueOf(st.substring(15, 16));
        }
        return locIntervalSwhValue;
    }


    /**
     * 位置間隔時間值，最小为 3
     */
    public int getLocIntervalValue() {
        int locIntervalValue = 0;
        if (st != null && st.length() > 19) {
            // Reads two digits: "02" is raised to 3 and "15" stays 15. A short st skips this and
            // returns 0, not 3.
            locIntervalValue = Integer.valueOf(st.substring(16, 18));

            if(locIntervalValue < 3){
                locIntervalValue = 3;
            }
        }
        return locIntervalValue;
    }



    /**
     * 電子圍欄開關（0 關 /1 開）
     */
    public int getCillSwh() {
        int cillSwhValue = 0;
        if (st != null && st.length() > 21) {
            // Reads index 18; getHit reports a change only when this is 1.
            cillSwhValue = Integer.valueOf(st.substring(18, 19));
        }
        return cillSwhValue;
    }

    /**
     * 電子圍欄档位
     */
    public int getCillLevel() {
        int cillLevelValue = 0;
        if (st != null && st.length() > 21) {
            // Reads index 19.
            cillLevelValue = Integer.valueOf(st.substring(19, 20));
        }
        return cillLevelValue;
    }

    /**
     * 欄阻開關（0 關 /1 開）
     */
    public int getBeltSwh() {
        int beltSwhValue = 0;
        if (st != null && st.length() > 23) {
            // Reads index 21; no getter here reads index 20.
            beltSwhValue = Integer.valueOf(st.substring(21, 22));
        }
        return beltSwhValue;
    }

    /**
     * 欄阻值
     */
    public int getBeltValue() {
        int beltValue = 0;
        if (st != null && st.length() > 24) {
            // Reads index 22 and needs st longer than 24.
            beltValue = Integer.valueOf(st.substring(22, 23));
        }
        return beltValue;
    }

    /**
     * 信号强度，在 lct 里的 signal 里面
     */
    public int getSignal(){
        // A null lct or an empty signal gives 0; a non-numeric signal makes Integer.valueOf throw.
        if(lct != null && !TextUtils.isEmpty(lct.signal)){
            return Integer.valueOf(lct.signal);
        }else{
            return 0;
        }
    }

}
