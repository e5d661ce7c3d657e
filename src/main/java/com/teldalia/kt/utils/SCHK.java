/*
 * Encrypts and decrypts bytes with Triple DES in ECB mode with PKCS5 padding, using keys given as
 * strings or raw bytes, and generates keys. getEncString, encryptMode and decryptMode build the
 * key through DESedeKeySpec and SecretKeyFactory. getEncCode, getDesCode and getDesString instead
 * wrap the raw UTF-8 key bytes in a SecretKeySpec. Failures are printed and become a null result,
 * or an empty string from getDesString. getKeyStr and getKeyByte share the static key, bytkey and
 * strKey fields, and each call refreshes all three.
 */
package com.teldalia.kt.utils;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class SCHK {
    private static final String ALGORITHM = "DESede/ECB/PKCS5Padding";
    /**
     * strKey, bytkey and key are overwritten by both getKeyStr and getKeyByte, so they hold
     * whichever key was generated last.
     */
    private static String strKey;
    private static byte[] bytkey;
    private static Key key;

    public static byte[] getEncString(String strMing, String strKey) {
        byte[] byteMi = null;
        byte[] byteMing = null;
        try {
            byteMing = strMing.getBytes("utf-8");
            // The key string becomes bytes in the platform default charset before encryptMode.
            // DESedeKeySpec needs at least 24 of those bytes.
            byteMi = encryptMode(strKey.getBytes(), byteMing);

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return byteMi;
    }

    public static String getDesString(String strMing, String strKey) {
        byte[] byteMi = null;
        byte[] byteMing = null;
        String strMi = "";
        // An empty input returns an empty string at once, with no decryption attempted.
        if (strMing.equals("")) {
            return "";
        }
        try {
            byteMing = strMing.getBytes("utf-8");
            byteMi = getDesCode(byteMing, strKey);
            // If getDesCode failed and returned null, the String constructor throws. That
            // exception is caught, so the method returns an empty string.
            strMi = new String(byteMi, "UTF8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return strMi;
    }

    public static byte[] getEncCode(byte[] byteS, String strKey) {
        byte[] byteFina = null;
        Cipher cipher;
        try {
            cipher = Cipher.getInstance(ALGORITHM);
            // The raw UTF-8 bytes of strKey are the key, so their length must be one the provider
            // accepts for DESede. Otherwise init throws and the method returns null.
            SecretKeySpec key = new SecretKeySpec(strKey.getBytes("utf-8"),
                    "DESede");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byteFina = cipher.doFinal(byteS);
        } catch (Exception e) {
            e.printStackTrace();

        }
        return byteFina;
    }

    public static byte[] getDesCode(byte[] byteD, String strKey) {
        Cipher cipher;
        byte[] byteFina = null;
        try {
            cipher = Cipher.getInstance(ALGORITHM);
            SecretKeySpec key = new SecretKeySpec(strKey.getBytes("utf-8"),
                    "DESede");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byteFina = cipher.doFinal(byteD);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return byteFina;
    }

    public static String getKeyStr() {

        try {
            KeyGenerator keygen = KeyGenerator.getInstance("DESede");
            /* 密钥 */
            keygen.init(128);
            key = keygen.generateKey();
            bytkey = key.getEncoded();
            // strKey is derived from the same bytes by Base64.encodeLines. On any exception the
            // method returns the previous strKey, or null if no key was made before.
            strKey = Base64.encodeLines(bytkey, 0, bytkey.length, 24, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return strKey;
    }

    public static String getKeyString() {
        // 24 hex characters from a secure random source
        byte[] randomBytes = new byte[12];
        new SecureRandom().nextBytes(randomBytes);
        StringBuilder newkeyStr = new StringBuilder();
        for (byte b : randomBytes) {
            // Each byte becomes two lowercase hex digits, so 12 bytes give 24 ASCII characters.
            // That is 24 key bytes after getBytes, which is the length DESedeKeySpec requires.
            newkeyStr.append(String.format("%02x", b & 0xFF));
        }
        return newkeyStr.toString();
    }

    public static byte[] getKeyByte() {

        try {
            KeyGenerator keygen = KeyGenerator.getInstance("DESede");
            /* 密钥 */
            keygen.init(128);
            key = keygen.generateKey();
            bytkey = key.getEncoded();
            strKey = Base64.encodeLines(bytkey, 0, bytkey.length, 24, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If key generation threw, this returns the previous bytkey, or null.
        return bytkey;
    }

    public static byte[] encryptMode(byte[] keybyte, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            // DESedeKeySpec uses the first 24 bytes of keybyte and throws if there are fewer,
            // which ends in the null return below.
            DESedeKeySpec keySpec = new DESedeKeySpec(keybyte);
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(keySpec));
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }

    public static byte[] decryptMode(byte[] keybyte, byte[] src) {
        try {
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            DESedeKeySpec keySpec = new DESedeKeySpec(keybyte);
            cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(keySpec));
            // A padding or key error during doFinal is caught and gives null.
            return cipher.doFinal(src);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (NoSuchPaddingException e2) {
            e2.printStackTrace();
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        return null;
    }
}
