/*
 * Holds step-count records whose counts arrive as strings; both getters parse them and return 0
 * for null or empty text.
 */
package com.teldalia.kt.loc.data;

/**
 * 活动信息
 */
public class ActivityData {
    public String s;//步数
    public int steps;
    public String activityDate;//时间
    public String i;//描述
    public String ss;//今天步数
    public int stepsTarget;//步数目标

    public int getSteps() {
        // Non-numeric text throws NumberFormatException from Integer.valueOf.
        if (s != null && s.length() > 0) {
            return Integer.valueOf(s);
        } else {
            return 0;
        }
    }

    public int getSteps4Today() {
        if (ss != null && ss.length() > 0) {
            return Integer.valueOf(ss);
        } else {
            return 0;
        }
    }
}
