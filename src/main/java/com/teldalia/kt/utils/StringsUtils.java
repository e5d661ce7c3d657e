package com.teldalia.kt.utils;

/**
 * String checks.
 */
public class StringsUtils {

    public static boolean isMobileNO(String mobile) {
        // The rule lives in RegExp.MobileNoRegExpEx; this method only delegates to it.
        return RegExp.MobileNoRegExpEx(mobile);
    }
}
