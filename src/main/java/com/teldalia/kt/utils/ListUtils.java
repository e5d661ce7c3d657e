package com.teldalia.kt.utils;

import java.util.List;

/**
 * List helpers.
 */
public class ListUtils {

    /** Size of the list, 0 for null. */
    public static <V> int getSize(List<V> list) {
        return list == null ? 0 : list.size();
    }
}
