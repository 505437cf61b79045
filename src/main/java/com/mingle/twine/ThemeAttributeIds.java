/*
 * Holds four public static int arrays of fixed values, with each array sorted ascending. Several
 * values appear in more than one array. Here the arrays are only declared, with no code that reads
 * or changes them.
 */
package com.mingle.twine;

public final class ThemeAttributeIds {

    public static final int[] ATTR_SET_PRIMARY = {
            2130968816,
            2130968817,
            2130968849,
            2130968854,
            2130969293
    };

    public static final int[] ATTR_SET_SECONDARY = {
            2130968816,
            2130968817,
            2130968846,
            2130968847,
            2130968848,
            2130968965,
            2130969293
    };

    public static final int[] ATTR_SET_TRIPLE = {
            2130968682,
            2130969559,
            2130969798
    };

    public static final int[] ATTR_SET_SINGLE = {
            2130969363
    };
}
