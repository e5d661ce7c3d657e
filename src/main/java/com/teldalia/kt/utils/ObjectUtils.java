package com.teldalia.kt.utils;

/**
 * Object helpers for ArrayUtils.
 */
public class ObjectUtils {

    /** Null-safe equality. */
    public static boolean isEquals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Boxes each element in order; an empty source gives an empty array, a null one throws
     * NullPointerException.
     */
    public static Long[] transformLongArray(long[] source) {
        Long[] dest = new Long[source.length];
        for (int i = 0; i < source.length; i++) {
            dest[i] = source[i];
        }
        return dest;
    }

    public static Integer[] transformIntArray(int[] source) {
        Integer[] dest = new Integer[source.length];
        for (int i = 0; i < source.length; i++) {
            dest[i] = source[i];
        }
        return dest;
    }
}
