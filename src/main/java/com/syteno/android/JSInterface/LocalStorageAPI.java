/*
 * Gives JavaScript a string key-value store kept only in this object's HashMap, so values last as
 * long as the instance; getItem returns null for keys that were never set.
 */
package com.syteno.android.JSInterface;

import android.webkit.JavascriptInterface;

import java.util.HashMap;

public class LocalStorageAPI {
    private HashMap<String, String> map = new HashMap();

    @JavascriptInterface
    public String getItem(String key) {
        if (this.map != null) {
            return this.map.get(key);
        }
        return null;
    }

    @JavascriptInterface
    public void setItem(String key, String value) {
        this.map.put(key, value);
    }
}
