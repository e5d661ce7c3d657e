/*
 * Encrypts data with an RSA public key built from a modulus and exponent given as strings, and
 * decrypts with a key the caller supplies. The String overload of encrypt parses decimal numbers,
 * builds the key through generateRSAPublicKey and encrypts the UTF-8 text in chunks with no
 * padding. The byte-array overload parses hexadecimal numbers through getPublicKey and encrypts in
 * a single call.
 */
package com.teldalia.kt.utils;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSA {

    private static final String ALGORITHM = "RSA";
    private static int KEYSIZE = 1024;

    /**
     * RSA算法的加解密规则是，公钥加密的必须私钥能解，私钥加密的公钥必须能解。
     *
     * @throws Exception
     */
    public static void generateKeyPair() throws Exception {
        SecureRandom sr = new SecureRandom();
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(ALGORITHM);
        kpg.initialize(KEYSIZE, sr);
        KeyPair kp = kpg.generateKeyPair();
        Key publicKey = kp.getPublic();
        Key privateKey = kp.getPrivate();
    }

    public static byte[] encrypt(String msg, String modulus,
                                 String publicExponent) throws Exception {
        // Here modulus and publicExponent are read as base-10 strings. toByteArray, followed by
        // new BigInteger in generateRSAPublicKey, restores the same values.
        RSAPublicKey pubKey = generateRSAPublicKey(
                new BigInteger(modulus).toByteArray(), new BigInteger(
                        publicExponent).toByteArray());
        // Raw RSA, which is what "RSA" means on Android; on a desktop JVM "RSA" is PKCS#1 with block size 0.
        Cipher cp = Cipher.getInstance("RSA/ECB/NoPadding");
        cp.init(Cipher.ENCRYPT_MODE, pubKey);
        int blockSize = cp.getBlockSize();//获得加密块大小
        byte[] plaintext = msg.getBytes("utf-8"); // 每个字符占的字节数根据编码方式决定。
        int outputSize = cp.getOutputSize(plaintext.length); // 获得加密块加密后块大小
        // The output holds one outputSize slot per input chunk, rounding up. With blockSize 128,
        // outputSize 128 and 300 plaintext bytes, 300/128 is 2 with remainder 44, so there are 3
        // slots and 384 bytes.
        byte[] bytes = new byte[(plaintext.length % blockSize != 0 ? plaintext.length / blockSize + 1 : plaintext.length / blockSize) * outputSize];
        // Each pass encrypts one chunk into its own slot, and the last chunk may be shorter than
        // blockSize. doFinal returns the cipher to its initialized state, so the same cipher
        // serves every chunk.
        for (int i = 0; (plaintext.length - i * blockSize) > 0; i++) {
            if ((plaintext.length - i * blockSize) > blockSize) {
                cp.doFinal(plaintext, i * blockSize, blockSize, bytes,
                        i * outputSize);
            } else {
                cp.doFinal(plaintext, i * blockSize,
                        plaintext.length - i * blockSize, bytes, i * outputSize);
            }

        }
        return bytes;
    }

    public static byte[] encrypt(byte[] msg, String modulus,
                                 String publicExponent) throws Exception {

        // Unlike the String overload, modulus and exponent here are hexadecimal strings.
        PublicKey publicKey = getPublicKey(modulus, publicExponent);

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Encrypts with one doFinal call, so msg must fit in a single RSA block for this key.
        return cipher.doFinal(msg);
    }

    public static String decrypt(String msg, Key key) throws Exception {
        Cipher cp = Cipher.getInstance(ALGORITHM);
        cp.init(Cipher.DECRYPT_MODE, key);
        // The ciphertext is taken from msg's bytes in the platform default charset, and the result
        // is decoded with that same default charset.
        byte[] b = cp.doFinal(msg.getBytes());
        return new String(b);
    }

    private static PublicKey getPublicKey(String modulus, String publicExponent)
            throws Exception {
        BigInteger m = new BigInteger(modulus, 16);
        BigInteger e = new BigInteger(publicExponent, 16);
        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        return keyFactory.generatePublic(keySpec);
    }

    public static RSAPublicKey generateRSAPublicKey(byte[] modulus,
                                                    byte[] publicExponent) {
        KeyFactory keyFac;
        try {
            keyFac = KeyFactory.getInstance("RSA");
        } catch (Exception ex) {
            ex.getClass();
            keyFac = null;
        }
        RSAPublicKeySpec pubKeySpec = new RSAPublicKeySpec(new BigInteger(modulus),
                new BigInteger(publicExponent));
        try {
            // An invalid key spec returns null instead of throwing.
            return (RSAPublicKey) keyFac.generatePublic(pubKeySpec);
        } catch (InvalidKeySpecException ex) {
            ex.getClass();
            return null;
        }
    }

}
