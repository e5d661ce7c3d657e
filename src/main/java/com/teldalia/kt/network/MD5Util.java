package com.teldalia.kt.network;

import com.teldalia.kt.utils.BleUtils;

/**
 * MD5 of a text as 32 lower-case hex digits (the SDK flow uses it as the account's password).
 */
public class MD5Util {
    public static String toMD5(String s) {
        return BleUtils.EncoderByMd5(s);
    }
}
