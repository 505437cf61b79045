package com.mingle.sticker.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The input bar's own preferences (the keyboard height it last measured).
 */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("sticker_prefs", Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }
}
