/*
 * Lets JavaScript store, read and delete typed preferences through the ATVStorage instance that
 * sharedInstance returns for the given context. Each call fetches that instance again and maps one
 * bridge method to one ATVStorage method. The create and update variants of each type call the
 * same setter, so either one overwrites an existing value. Reads pass fixed defaults (false, 0,
 * 0.0, 0L or an empty string), and readString serves the two HTML keys from assets first.
 */
package com.syteno.android.JSInterface;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.syteno.android.core.ATVStorage;
import com.syteno.android.core.ATVUtils;

public class StorageAPI {
    /**
     * Used only to reach ATVStorage.sharedInstance and the asset reader; the class keeps no other
     * state.
     */
    private Context myContext;

    public StorageAPI(Context context) {
        this.myContext = context;
    }

    /**
     * Does exactly what updateBool does; both write through setPrefBool whether or not the key
     * already exists.
     */
    @JavascriptInterface
    public void createBool(String key, boolean val) {
        ATVStorage.sharedInstance(this.myContext).setPrefBool(key, val);
    }

    @JavascriptInterface
    public void createDouble(String key, double val) {
        ATVStorage.sharedInstance(this.myContext).setPrefDouble(key, val);
    }

    @JavascriptInterface
    public void createInt(String key, int val) {
        ATVStorage.sharedInstance(this.myContext).setPrefInt(key, val);
    }

    @JavascriptInterface
    public void createLong(String key, long val) {
        ATVStorage.sharedInstance(this.myContext).setPrefLong(key, val);
    }

    @JavascriptInterface
    public void createString(String key, String val) {
        ATVStorage.sharedInstance(this.myContext).setPrefString(key, val);
    }

    @JavascriptInterface
    public void deleteBool(String key) {
        ATVStorage.sharedInstance(this.myContext).deletePrefBool(key);
    }

    @JavascriptInterface
    public void deleteDouble(String key) {
        ATVStorage.sharedInstance(this.myContext).deletePrefDouble(key);
    }

    @JavascriptInterface
    public void deleteInt(String key) {
        ATVStorage.sharedInstance(this.myContext).deletePrefInt(key);
    }

    @JavascriptInterface
    public void deleteLong(String key) {
        ATVStorage.sharedInstance(this.myContext).deletePrefLong(key);
    }

    @JavascriptInterface
    public void deleteString(String key) {
        ATVStorage.sharedInstance(this.myContext).deletePrefString(key);
    }

    /**
     * Lets JavaScript tell a stored false or 0 apart from a missing key, which the read methods'
     * default values hide.
     */
    @JavascriptInterface
    public boolean isPresent(String key) {
        return ATVStorage.sharedInstance(this.myContext).hasPref(key);
    }

    @JavascriptInterface
    public boolean readBool(String key) {
        return ATVStorage.sharedInstance(this.myContext).getPrefBool(key, false);
    }

    @JavascriptInterface
    public double readDouble(String key) {
        return ATVStorage.sharedInstance(this.myContext).getPrefDouble(key, 0.0d);
    }

    @JavascriptInterface
    public int readInt(String key) {
        return ATVStorage.sharedInstance(this.myContext).getPrefInt(key, 0);
    }

    @JavascriptInterface
    public long readLong(String key) {
        return ATVStorage.sharedInstance(this.myContext).getPrefLong(key, 0L);
    }

    /**
     * For the keys tag.html and player.html in any letter case, the asset with the lowercased name
     * wins over the stored value. For example, the key Player.HTML reads the asset player.html,
     * and the stored string, or an empty string, comes back only if that read returns null.
     */
    @JavascriptInterface
    public String readString(String key) {
        // Read before the key check, so the stored value is fetched even when the asset content
        // ends up being returned.
        String pref = ATVStorage.sharedInstance(this.myContext).getPrefString(key, "");
        if (key.equalsIgnoreCase("tag.html") || key.equalsIgnoreCase("player.html")) {
            String mSrcPath = ATVUtils.readFileContentFromAssetsFolder(this.myContext, key.toLowerCase());
            if (mSrcPath != null) {
                return mSrcPath;
            }
        }
        return pref;
    }

    /**
     * The update methods repeat the create methods line for line, and neither one checks whether
     * the key is already present.
     */
    @JavascriptInterface
    public void updateBool(String key, boolean val) {
        ATVStorage.sharedInstance(this.myContext).setPrefBool(key, val);
    }

    @JavascriptInterface
    public void updateDouble(String key, double val) {
        ATVStorage.sharedInstance(this.myContext).setPrefDouble(key, val);
    }

    @JavascriptInterface
    public void updateInt(String key, int val) {
        ATVStorage.sharedInstance(this.myContext).setPrefInt(key, val);
    }

    @JavascriptInterface
    public void updateLong(String key, long val) {
        ATVStorage.sharedInstance(this.myContext).setPrefLong(key, val);
    }

    @JavascriptInterface
    public void updateString(String key, String val) {
        ATVStorage.sharedInstance(this.myContext).setPrefString(key, val);
    }
}
