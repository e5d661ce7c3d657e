package com.teldalia.kt.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Times of the location history, written yyyyMMddHHmmss (or yyMMddHHmmss).
 */
public class DateUtil {

    /** later - earlier in milliseconds. */
    public static long calculateDate(String later, String earlier) {
        try {
            return parse(later) - parse(earlier);
        } catch (ParseException e) {
            return 0;
        }
    }

    private static long parse(String time) throws ParseException {
        return new SimpleDateFormat(time.length() > 12 ? "yyyyMMddHHmmss" : "yyMMddHHmmss", Locale.US).parse(time).getTime();
    }

    /** The clock time of a fix as "HH:mm". */
    public static String formate24HourbySubstring(String time) {
        int hh = time.length() - 6;
        return time.substring(hh, hh + 2) + ":" + time.substring(hh + 2, hh + 4);
    }

    /** The end of that day: yyyyMMdd235959. */
    public static String formate24HourbySubstring2(String time) {
        return time.substring(0, 8) + "235959";
    }

    /** The start of the day of a yyyyMMddHHmmss time: yyyyMMdd000000. */
    public static String formateLastLocationTime2HistoryTime(String time) {
        return time.substring(0, 8) + "000000";
    }
}
