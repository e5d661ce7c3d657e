/*
 * Alarm entry whose enable flag is kept as a boolean but crosses the API as 1 or 0, through the
 * four-argument constructor and isEnabled.
 */
package com.teldalia.kt.loc.data;

/**
 * 闹钟数据
 */
public class AlarmRing implements Comparable<AlarmRing> {
    public String time = "0001";
    public boolean enabled = false;
    public String week = "1111100";
    public int ringType = 3;

    public AlarmRing() {
    }

    public AlarmRing(String time) {
        this.time = time;
    }

    /**
     * @param time     时间
     * @param enable   是否启动
     * @param week     周期
     * @param ringType 铃声类型
     */
    public AlarmRing(String time, int enable, String week, int ringType) {
        this.time = time;
        this.enabled = (enable == 1);
        this.week = week;
        this.ringType = ringType;
    }

    @Override
    public int compareTo(AlarmRing another) {

        // Sorts by numeric time, largest first: this "0730" against "0800" gives 800 - 730 = 70,
        // placing "0800" earlier.
        return Integer.valueOf(another.time) - Integer.valueOf(this.time);
    }

    public int isEnabled() {
        return enabled ? 1 : 0;
    }
}
