package com.syteno.android.core.services;

import android.os.Build;

import org.json.JSONArray;
import org.json.JSONException;

class SyncJsonArray extends JSONArray {
    public SyncJsonArray() {
        super();
    }

    public void emptyData() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            synchronized (this) {
                while (length() > 0) {
                    super.remove(0);
                }
            }
        }
    }

    public JSONArray getDataArray() {
        String strData;
        synchronized (this) {
            strData = toString();
        }
        JSONArray jData = null;
        try {
            jData = new JSONArray(strData);
        } catch (JSONException e) {
            jData = new JSONArray();
        }

        return jData;
    }

    public boolean hasData() {
        synchronized (this) {
            return length() > 0;
        }
    }

    @Override
    public JSONArray put(Object value) {
        synchronized (this) {
            return super.put(value);
        }
    }
}
