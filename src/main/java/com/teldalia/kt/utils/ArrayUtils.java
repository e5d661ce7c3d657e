package com.teldalia.kt.utils;

public class ArrayUtils {

    /**
     * The array is null or its length equals 0.
     *
     * @param array
     * @param <V>
     * @return
     */
    public static <V> boolean isEmpty(V[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Returns the element before the target.
     *
     * @param source
     * @param target
     * @param def
     * @param loop   If needs to loop the array
     * @param <V>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <V> V getLast(V[] source, V target, V def, boolean loop) {

        if (isEmpty(source)) {
            return def;
        } else {
            //Find out index of the given target.
            int curIndex = -1;
            int length = source.length;
            for (int i = 0; i < length; i++) {
                // Uses the first match, so with duplicates the neighbour of the first occurrence
                // is returned.
                if (ObjectUtils.isEquals(target, source[i])) {
                    curIndex = i;
                    break;
                }
            }


            //The target doesn't exist, return the default value.
            if (curIndex == -1) {
                return def;
            }

            //The target is the first element
            if (curIndex == 0) {
                //If loop is true, then return the last element, otherwise return default value.
                return loop ? source[length - 1] : def;
            }

            return source[curIndex - 1];
        }
    }

    /**
     * Returns the element after the target.
     *
     * @param source
     * @param target
     * @param def
     * @param loop   If needs to loop the array
     * @param <V>
     * @return
     */
    @SuppressWarnings("unchecked")
    public static <V> V getNext(V[] source, V target, V def, boolean loop) {
        if (isEmpty(source)) {
            return def;
        } else {
            //Find out index of the given target.
            int curIndex = -1;
            int length = source.length;
            for (int i = 0; i < length; i++) {
                if (ObjectUtils.isEquals(target, source[i])) {
                    curIndex = i;
                    break;
                }
            }

            //The target doesn't exist, return the default value.
            if (curIndex == -1) {
                return def;
            }

            //The target is the last element
            if (curIndex == length - 1) {
                //If loop is true, then return the first element, otherwise return default value.
                return loop ? source[0] : def;
            }

            return source[curIndex + 1];
        }
    }

    public static <V> V getLast(V[] source, V target, boolean loop) {
        return getLast(source, target, null, loop);
    }

    public static <V> V getNext(V[] source, V target, boolean loop) {
        return getNext(source, target, null, loop);
    }


    public static long getLast(long[] source, long target, long def, boolean loop) {
        // Unlike the generic versions, an empty primitive array throws instead of returning def.
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        // Values are boxed so the generic search can be reused.
        Long[] dest = ObjectUtils.transformLongArray(source);
        return getLast(dest, target, def, loop);
    }

    public static long getNext(long[] source, long target, long def, boolean loop) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Long[] dest = ObjectUtils.transformLongArray(source);
        return getNext(dest, target, def, loop);
    }


    public static int getLast(int[] source, int target, int def, boolean loop) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Integer[] dest = ObjectUtils.transformIntArray(source);
        return getLast(dest, target, def, loop);
    }

    public static int getNext(int[] source, int target, int def, boolean loop) {
        if (source.length == 0) {
            throw new IllegalArgumentException("The length of source array must be greater than 0.");
        }

        Integer[] dest = ObjectUtils.transformIntArray(source);
        return getNext(dest, target, def, loop);
    }
}
