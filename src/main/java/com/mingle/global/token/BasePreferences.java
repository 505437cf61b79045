package com.mingle.global.token;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to one SharedPreferences file; subclasses name the file.
 */
public abstract class BasePreferences {

    protected abstract SharedPreferences getPreferences(Context context);

    protected boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    protected int getInt(Context context, String key, int defaultValue) {
        return getPreferences(context).getInt(key, defaultValue);
    }

    protected long getLong(Context context, String key, long defaultValue) {
        return getPreferences(context).getLong(key, defaultValue);
    }

    protected String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    protected void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    protected void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    protected void putLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    protected void putString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    protected boolean contains(Context context, String key) {
        return getPreferences(context).contains(key);
    }

    protected void clear(Context context) {
        getPreferences(context).edit().clear().apply();
    }
}
