package com.teldalia.kt.utils;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Fallback password store used when DES fails: AES with a fixed app key, as Base64 text.
 * decryptPwd(encryptPwd(p)) gives p; text that does not decrypt reads back as "".
 */
public class Encrypt {

    private static final SecretKeySpec KEY = new SecretKeySpec("kt_password_key1".getBytes(Charset.forName("UTF-8")), "AES");

    public static String encryptPwd(String pwd) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            return android.util.Base64.encodeToString(cipher.doFinal(pwd.getBytes("UTF-8")), android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decryptPwd(String stored) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            return new String(cipher.doFinal(android.util.Base64.decode(stored, android.util.Base64.NO_WRAP)), "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
