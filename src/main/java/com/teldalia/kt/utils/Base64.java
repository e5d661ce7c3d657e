package com.teldalia.kt.utils;

/**
 * Base64 text split into lines.
 */
public class Base64 {

    /** Encodes in[iOff, iOff+iLen) in lines of at most lineLen characters, each followed by lineSeparator. */
    public static String encodeLines(byte[] in, int iOff, int iLen, int lineLen, String lineSeparator) {
        int blockLen = lineLen * 3 / 4;
        StringBuilder sb = new StringBuilder();
        for (int ip = 0; ip < iLen; ip += blockLen) {
            sb.append(android.util.Base64.encodeToString(in, iOff + ip, Math.min(blockLen, iLen - ip),
                    android.util.Base64.NO_WRAP)).append(lineSeparator);
        }
        return sb.toString();
    }
}
