package com.mingle.global.token;

import java.util.Arrays;

/**
 * Helpers for the int[] id lists the user model keeps (blocked, reminded users); a null list is empty.
 */
public class ArrayUtils {

    public static boolean contains(int[] values, int value) {
        if (values != null) {
            for (int v : values) {
                if (v == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean containsId(int[] values, int id) {
        return contains(values, id);
    }

    public static int[] append(int[] values, int value) {
        if (values == null) {
            return new int[]{value};
        }
        int[] result = Arrays.copyOf(values, values.length + 1);
        result[values.length] = value;
        return result;
    }

    // every occurrence of value removed
    public static int[] remove(int[] values, int value) {
        if (values == null) {
            return new int[0];
        }
        int[] result = new int[values.length];
        int size = 0;
        for (int v : values) {
            if (v != value) {
                result[size++] = v;
            }
        }
        return Arrays.copyOf(result, size);
    }

    public static int[] removeElement(int[] values, int value) {
        return remove(values, value);
    }
}
