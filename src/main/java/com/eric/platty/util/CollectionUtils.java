package com.eric.platty.util;

import java.util.List;

/**
 * Utility class for converting collections.
 */
public class CollectionUtils {
    /**
     * Copies the list into a new int array in the same order.
     */
    public static int[] ToIntArray(List<Integer> list) {
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = list.get(i);
        }
        return array;
    }
}
