package com.teldalia.kt.utils;

/**
 * Account name and password of a third-party (OAuth) login, both derived from the platform's uid.
 */
public class OauthPassword {

    /**
     * The password is the MD5 of the uid alone, so one uid always yields the same password.
     */
    public static String getMD5Psw(String uid) {
        return BleUtils.EncoderByMd5(uid);
    }

    /** Source "2" WeChat, "3" QQ, "4" Weibo: the same prefixes ConnectReq puts on the login name. */
    public static String getOauthName(String source, String uid) {
        if ("2".equals(source)) {
            return "WX_" + uid;
        } else if ("3".equals(source)) {
            return "QQ_" + uid;
        } else if ("4".equals(source)) {
            return "WB_" + uid;
        }
        // Any other source keeps the bare uid with no prefix.
        return uid;
    }
}
