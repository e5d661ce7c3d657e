package com.teldalia.kt.utils;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Reversible DES encoding of the passwords kept in the preferences, stored as Base64 text. The
 * callers name the directions the other way round: "DECODE" stores (encrypts), "ENCODE" reads back
 * (decrypts). A failure raises an Error, on which the callers fall back to Encrypt.
 */
public class DES {

    private static final String CODE_KEY = "kt_store";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String getCodeKey() {
        return CODE_KEY;
    }

    public String crypt(String text, String op, String key) {
        if (text == null || text.length() == 0) {
            return "";
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            boolean store = "DECODE".equals(op);
            cipher.init(store ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(UTF8))));
            if (store) {
                return android.util.Base64.encodeToString(cipher.doFinal(text.getBytes(UTF8)), android.util.Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(android.util.Base64.decode(text, android.util.Base64.NO_WRAP)), UTF8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new Error(e);
        }
    }
}
