/*
 * String helpers for device identifiers: an MD5 hex digest, fixed-length prefixes and suffixes,
 * and a distance estimate from signal strength.
 */
package com.teldalia.kt.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class BleUtils {

    public static String EncoderByMd5(String str) {
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("md5");
            // getBytes uses the platform default charset. If MD5 is unavailable, the input is
            // returned unchanged.
            byte[] buff = md5.digest(str.getBytes());
            str = bytes2Hex(buff);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return str;
    }


    private static String bytes2Hex(byte[] bts) {
        String des = "";
        String tmp = null;
        for (int i = 0; i < bts.length; i++) {
            // Without the mask, a negative byte such as 0x80 would print as ffffff80. Single
            // digits get a leading 0, as 0x0A becomes "0a", so an MD5 digest gives 32 lowercase
            // hex characters.
            tmp = (Integer.toHexString(bts[i] & 0xFF));
            if (tmp.length() == 1) {
                des += "0";
            }
            des += tmp;
        }
        return des;
    }


    /**
     * 获取蓝牙的UART名称，返回前6位（大写）
     *
     * @param address
     * @return
     */
    public static String getUartName(String address) {
        // Throws StringIndexOutOfBoundsException for an address shorter than six characters.
        return address.substring(0, 6).toUpperCase();
    }

    /**
     * 返回经过md5编码后的前6位（大写）
     *
     * @param serialNumber
     * @return
     */
    public static String getUartNameOfMD5(String serialNumber) {
        return BleUtils.EncoderByMd5(serialNumber).substring(0, 6).toUpperCase();
    }


    /**
     * 获取验证码（末尾4位）
     *
     * @param serialNumber
     * @return
     */
    public static String getYZM(String serialNumber) {
        // Throws StringIndexOutOfBoundsException for a serial number shorter than four characters.
        return serialNumber.substring(serialNumber.length() - 4);
    }

    /**
     * 根据rssi值获取相对距离
     *
     * @param rssi
     * @return
     */
    public static double getRssiMeter(int rssi) {
        double myRssi = (double) (rssi);
        // An rssi of -49.53 gives 1.0, and an rssi of -90 gives about 9.87.
        return Math.pow(10, ((myRssi + 49.53) / 40.7) * -1.0);
    }
}
