/*
 * Checks user input strings against fixed regular expressions: mobile numbers, passwords, user and
 * person names, free text, IMEIs, e-mail addresses and ID card numbers. Each check compiles its
 * pattern on every call and requires the whole string to match. The ID card check also runs a
 * weighted checksum on 18-character numbers and keeps its result in a static field.
 */
package com.teldalia.kt.utils;

import java.util.regex.Pattern;

public class RegExp {

    /**
     * Holds the result of the latest IdCardRegExp call and is returned from there. It is shared by
     * all callers.
     */
    private static boolean IdCardRegExp;

    /**
     * Matches an optional leading 0, a three-digit prefix such as 139, 145 or 177, then 8 more
     * digits, 11 digits in all.
     */
    public static String mMobileNoRegExp ="^0?(13[0-9]|15[0-9]|18[0-9]|14[57]|17[0-9])[0-9]{8}$";

    /**
     * Allows 5 to 20 ASCII letters or digits.
     */
    public static String mPassWordRegExp ="^[a-zA-Z0-9]{5,20}$";

    /**
     * Requires a letter followed by 1 to 20 letters or digits, so lengths run from 2 to 21.
     */
    public static String mUserNameRegExp ="^[a-zA-Z][a-zA-Z0-9]{1,20}$";

    public static String mPersonNameRegExp = "^[a-zA-Z0-9\u4e00-\u9fa5]{1,20}$";

    /**
     * Allows 0 to 30 characters, so the empty string passes.
     */
    public static String mStringRegExp = "^[a-zA-Z0-9\u4e00-\u9fa5]{0,30}$";

    /**
     * Requires exactly 15 digits.
     */
    public static String mIMEIRegExp ="^\\d{15}$";

    /**
     * The \s* at both ends lets leading and trailing whitespace through.
     */
    public static String mEmailRegExp = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";

    public static String mIdCardRegExp = "^(^[1-9]\\d{7}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])\\d{3}$)|(^[1-9]\\d{5}[1-9]\\d{3}((0\\d)|(1[0-2]))(([0|1|2]\\d)|3[0-1])((\\d{4})|\\d{3}[Xx])$)$";

    public static boolean MobileNoRegExpEx(String mobileNo) {
        return Pattern.compile(mMobileNoRegExp).matcher(mobileNo).matches();
    }

    public static boolean PassWordRegExp(String password) {
        return Pattern.compile(mPassWordRegExp).matcher(password).matches();
    }

    public static boolean UserNameRegExp(String username) {
        return Pattern.compile(mUserNameRegExp).matcher(username).matches();
    }

    public static boolean PersonNameRegExp(String username) {
        return Pattern.compile(mPersonNameRegExp).matcher(username).matches();
    }

    public static boolean StringEditRegExp(String username) {
        return Pattern.compile(mStringRegExp).matcher(username).matches();
    }

    public static boolean IMEIRegExp(String imei) {
        return Pattern.compile(mIMEIRegExp).matcher(imei).matches();
    }

    public static boolean EmailRegExp(String email) {
        return Pattern.compile(mEmailRegExp).matcher(email).matches();
    }

    public static boolean MobileNoRegExp(String mobileNo) {
        return true;
    }

    public static boolean IdCardRegExp(String num) {

        if (Pattern.compile(mIdCardRegExp).matcher(num).matches()) {
            if (num.length() == 18) {
                // check digit of an 18-digit ID number
                int[] Weight = new int[]{7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                int[] valid = new int[]{1, 0, 10, 9, 8, 7, 6, 5, 4, 3, 2};
                int sum = 0;
                for (int i = 0; i < 17; i++)
                    sum += Integer.parseInt(num.substring(i, i + 1)) * Weight[i];
                // The weighted sum modulo 11 gives 0 to 10, which is used as the index into valid.
                sum = sum % 11;
                String ch = num.substring(17);
                // Remainder 2 maps to 10 in valid, which the last character must show as X or x.
                // Any other remainder needs the digit valid[sum]; for example, remainder 0 needs 1
                // and remainder 3 needs 9.
                if (sum == 2) {
                    if (ch.equals("X") || ch.equals("x")) IdCardRegExp = true;
                    else IdCardRegExp = false;
                } else {
                    if (ch.equals("X") || ch.equals("x")) IdCardRegExp = false;
                    else if (Integer.parseInt(ch) == valid[sum]) {
                        IdCardRegExp = true;
                    } else {
                        IdCardRegExp = false;
                    }
                }
            } else if (num.length() == 15) {
                // 15-character numbers pass on the regex alone, with no checksum.
                IdCardRegExp = true;
            }

            return IdCardRegExp;
        }
        return false;
    }

}
