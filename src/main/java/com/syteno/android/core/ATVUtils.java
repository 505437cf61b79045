/*
 * Static helpers shared by the SDK core: safe JSON lookups that return defaults instead of
 * throwing, a CPM extractor built on case-tolerant key matching, readable text for Volley errors,
 * and device, connectivity and permission queries. The ad failure hooks forward messages by
 * reflection to static methods on AppTvSDK, so this class has no compile-time link to it. Asset
 * reading is gated by a flag read through ATVStorage. None of the methods keep state of their own,
 * and most of them turn failures into default values rather than exceptions.
 */
package com.syteno.android.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ATVUtils {

    /**
     * Decodes the stream as UTF-8 in chunks of up to 1024 chars. A null stream gives "" rather
     * than an exception. The stream is left open, so the caller must close it.
     */
    private static String StreamToString(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        Writer writer = new StringWriter();

        char[] buffer = new char[1024];
        Reader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        int n;
        while ((n = reader.read(buffer)) != -1) {
            writer.write(buffer, 0, n);
        }
        return writer.toString();
    }

    /**
     * The runtime class string has the form "class " plus the fully qualified name, so only those
     * exact Volley classes match and subclasses fall through. The last fallback returns
     * getMessage(), which may be null.
     */
    public static String TranslateVolleyError(VolleyError ve) {
        if (ve == null) {
            return "Unknown volley error(1)";
        }

        String veClassName = ve.getClass().toString();

        if (veClassName.equalsIgnoreCase("class com.android.volley.NoConnectionError")) {
            return "There seems to be a problem with your internet connection";
        }

        if (veClassName.equalsIgnoreCase("class com.android.volley.TimeoutError")) {
            return "Request timed out";
        }

        if (veClassName.equalsIgnoreCase("class com.android.volley.ParseError")) {
            return "Error parsing response";
        }

        // The zero status check is reached only when the error is not one of the three classes
        // matched above.
        NetworkResponse nr = ve.networkResponse;
        if (nr != null) {
            if (nr.statusCode == 0) {
                return "Bad response format";
            }
        }

        return ve.getMessage();
    }

    /**
     * Invokes the static ReportBannerCrash(String) with a null receiver. The context argument is
     * not used, and a missing class or method, or any exception it throws, is swallowed.
     */
    public static void call_onBannerFailed(Context context, String msg) {
        Class<?>[] paramTypes = {String.class};
        Object[] params = {msg};
        try {
            Class.forName("com.syteno.android.AppTvSDK").getMethod("ReportBannerCrash", paramTypes).invoke(null, params);
        } catch (Exception ex) {

        }
    }

    /**
     * Same reflective forwarding as the banner hook, but to ReportInterstitialCrash.
     */
    public static void call_onInterstitialFailed(Context context, String msg) {
        Class<?>[] paramTypes = {String.class};
        Object[] params = {msg};
        try {
            Class.forName("com.syteno.android.AppTvSDK").getMethod("ReportInterstitialCrash", paramTypes).invoke(null, params);
        } catch (Exception ex) {

        }
    }

    /**
     * Same reflective forwarding as the banner hook, but to ReportNativeCrash.
     */
    public static void call_onNativeFailed(Context context, String msg) {
        Class<?>[] paramTypes = {String.class};
        Object[] params = {msg};
        try {
            Class.forName("com.syteno.android.AppTvSDK").getMethod("ReportNativeCrash", paramTypes).invoke(null, params);
        } catch (Exception ex) {

        }
    }

    /**
     * A missing context yields the four-letter string "null", not a null reference. Compare
     * getBundleId, which yields "" instead.
     */
    public static String getAppID(Context context) {
        if (context == null) {
            return "null";
        }
        return context.getPackageName();
    }

    /**
     * Returns the string "null" when there is no context or the package lookup fails. versionName
     * itself can still come back null.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return "null";
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "null";
        }
    }

    /**
     * The get*FromDict helpers catch only JSONException, so obj must be non-null. A missing or
     * mistyped key gives null, false, 0 or "" respectively.
     */
    public static JSONArray getArrayFromDict(JSONObject obj, String name) {
        JSONArray retArray = null;
        try {
            retArray = obj.getJSONArray(name);
        } catch (JSONException e) {
        }
        return retArray;
    }

    public static boolean getBoolFromDict(JSONObject obj, String name) {
        boolean retBool = false;
        try {
            retBool = obj.getBoolean(name);
        } catch (JSONException e) {
        }
        return retBool;
    }

    /**
     * Catching Throwable means a null context ends up as "" instead of a crash.
     */
    public static String getBundleId(Context context) {
        String bundleId = "";
        try {
            bundleId = context.getPackageName();
        } catch (Throwable t) {
            DLog.d(DLog.MAIN_TAG, "bundle error");
        }
        return bundleId;
    }

    /**
     * Four sources are tried in this order: top-level cpm, ad.request.cpmPrice,
     * ad.headers.X-Pricing-CPM, then top-level headers.X-Pricing-CPM. The first non-negative value
     * wins, and null means none was found. Example: {"cpm": -2, "headers": {"x-pricing-cpm": 0.8}}
     * rejects -2, has no ad, then matches the lowercase key and returns 0.8.
     */
    public static Double getCPM(JSONObject object) {
        if (object == null) {
            return null;
        }
        String cpmKey = validateName(object, "cpm");
        double cpm = object.optDouble(cpmKey, -1);
        // -1 is the "absent" sentinel, so any negative price is skipped, while 0 is accepted as a
        // real CPM.
        if (cpm >= 0) {
            return cpm;
        }

        String adKey = validateName(object, "ad");
        JSONObject ad = object.optJSONObject(adKey);

        if (ad != null) {
            cpm = -1;
            String requestKey = validateName(object, "request");
            String cpmPriceKey = validateName(object, "cpmPrice");
            JSONObject request = ad.optJSONObject(requestKey);
            if (request != null) {
                cpm = request.optDouble(cpmPriceKey, -1);
            } else {
                cpm = -1;
            }
            if (cpm >= 0) {
                return cpm;
            }
        }

        if (ad != null) {
            cpm = -1;
            String headersKey = validateName(object, "headers");
            String xPricingCPMKey = validateName(object, "X-Pricing-CPM");
            JSONObject request = ad.optJSONObject(headersKey);
            if (request != null) {
                cpm = request.optDouble(validateName(request, "X-Pricing-CPM"), -1);
            } else {
                cpm = -1;
            }
            if (cpm >= 0) {
                return cpm;
            }
        }

        // This last source is tried even when ad is absent, reading headers at the top level of
        // the object.
        cpm = -1;
        String headersKey = validateName(object, "headers");
        String xPricingCPMKey = validateName(object, "X-Pricing-CPM");
        JSONObject headers = object.optJSONObject(headersKey);
        if (headers != null) {
            cpm = headers.optDouble(validateName(headers, "X-Pricing-CPM"), -1);
        } else {
            cpm = -1;
        }
        if (cpm >= 0) {
            return cpm;
        }

        return null;
    }

    /**
     * Wi-Fi is checked first, so a device on both networks reports "wifi". Any mobile connection
     * is reported as "3g" whatever its generation. A connecting state counts as connected, and ""
     * covers no network, no service or an exception.
     */
    public static String getConnectionType(Context context) {
        if (context == null) {
            return "";
        }
        try {
            ConnectivityManager conMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr == null) {
                return "";
            }

            NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (wifi != null && wifi.isConnectedOrConnecting()) {
                return "wifi";
            }

            NetworkInfo g3net = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (g3net != null && g3net.isConnectedOrConnecting()) {
                return "3g";
            }
        } catch (Exception ex) {

        }
        return "";
    }

    public static JSONObject getDictFromDict(JSONObject obj, String name) {
        JSONObject retDict = null;
        try {
            retDict = obj.getJSONObject(name);
        } catch (JSONException e) {
        }
        return retDict;
    }

    public static int getIntFromDict(JSONObject obj, String name) {
        int retInt = 0;
        try {
            retInt = obj.getInt(name);
        } catch (JSONException e) {
        }
        return retInt;
    }

    public static String getStringFromDict(JSONObject obj, String name) {
        String retStr = "";
        try {
            retStr = obj.getString(name);
        } catch (JSONException e) {
        }
        return retStr;
    }

    /**
     * True only when both Wi-Fi permissions are granted and at least one of coarse or fine
     * location is granted. Any exception, such as a null context, leaves the result false.
     */
    public static boolean hasPermissions(Context context) {

        boolean ret = false;

        try {
            if ((ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) &&
                    (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) == PackageManager.PERMISSION_GRANTED)) {

                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            DLog.d("hasPermissions", "error checking for permissions");
        }

        return ret;
    }

    /**
     * Applies the same Wi-Fi or mobile check as getConnectionType, so it is true exactly when that
     * method would return a non-empty type.
     */
    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        boolean ret = false;
        try {
            ConnectivityManager conMgr =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (conMgr == null) {
                return false;
            }

            NetworkInfo wifi = conMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo g3net = conMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if (wifi != null && wifi.isConnectedOrConnecting()) {
                ret = true;
            } else if (g3net != null && g3net.isConnectedOrConnecting()) {
                ret = true;
            }
        } catch (Exception ex) {

        }
        return ret;
    }

    /**
     * Returns null unless the stored ReadLocalJS preference is true. The asset is then read whole
     * as UTF-8, and any IOException also yields null.
     */
    public static String readFileContentFromAssetsFolder(Context context, String fileName) {

        ATVStorage storage = ATVStorage.sharedInstance(context);
        boolean readJS = storage.getPrefBool("ReadLocalJS", false);
        if (!readJS) {
            return null;
        }
        AssetManager assetManager = context.getAssets();

        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(fileName, AssetManager.ACCESS_BUFFER);
            String sin = ATVUtils.StreamToString(inputStream);
            inputStream.close();
            return sin;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Tries the key as given, then all-lowercase, then all-uppercase, and otherwise returns the
     * key unchanged so the caller's opt* default applies. For "X-Pricing-CPM" the candidates are
     * "x-pricing-cpm" and "X-PRICING-CPM"; other mixed-case spellings are not matched.
     */
    public static String validateName(JSONObject json, String key) {
        if (json.has(key)) {
            return key;
        }
        String lowercase = key.toLowerCase();
        if (json.has(lowercase)) {
            return lowercase;
        }
        String uppercase = key.toUpperCase();
        if (json.has(uppercase)) {
            return uppercase;
        }
        return key;
    }
}
