/*
 * Keeps the SDK's request parameters and other settings in one private SharedPreferences file,
 * reached through a lazily created singleton. The typed getters and setters lowercase every key
 * and wrap each access in ControllerEngine's prefs lock. When no preferences are bound, the
 * getters fall back to the caller's default. The set*Params methods gather device, ad-space, GDPR
 * and location values and store them as strings under the keys declared here, and toQuery turns a
 * map of values into a URL query string.
 */
package com.syteno.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;

import com.syteno.android.core.gdpr.GDPRConsentString;
import com.syteno.android.core.gdpr.GDPRParams;
import com.syteno.android.core.javascriptengine.ControllerEngine;
import com.syteno.android.core.logging.AppTvReport;
import com.syteno.android.core.services.AppTvLocationService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * This class provides the access to the SDK's properties storage.
 */

public class ATVStorage {
    /**
     * Bound once by sharedInstance; while it is null, every getter returns its default and every
     * setter and delete does nothing.
     */
    private SharedPreferences mPrefs = null;
    private static final String PREFS_NAME = "ATV_Storage";
    private static ATVStorage instance = null;

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    /**
     * setLocationParams reads these two as doubles, and they take precedence over the location
     * service when both are nonzero.
     */
    public static final String ADAPTER_LATITUDE = "adapter_latitude";
    public static final String ADAPTER_LONGITUDE = "adapter_longitude";

    public static final String CONNECTION_TYPE = "connectiontype";

    public static final String O_ANDADVID = "o_andadvid";
    public static final String VERSION = "v";
    public static final String HEIGHT = "adspace_height";
    public static final String WIDTH = "adspace_width";
    public static final String RT = "rt";
    public static final String INVENTORY_HASH = "s";
    public static final String V_REWARDED = "v_rewarded";
    public static final String C_MRAID = "c_mraid";
    public static final String U = "u";
    public static final String OS_VERSION = "osv";
    public static final String MODEL = "model";
    public static final String MAKE = "make";
    public static final String R_TYPE = "r_type";
    public static final String R_RESP = "r_resp";
    public static final String C_CUSTOM_EVENTS = "c_customevents";
    public static final String SUB_BUNDLE_ID = "sub_bundle_id";
    public static final String COPPA = "coppa";
    public static final String DEV_DNT = "dev_dnt";
    /**
     * Every accessor lowercases keys, so a mixed-case constant such as debugRequestURL is stored
     * under debugrequesturl, and lookups with any casing of it hit the same entry.
     */
    public static final String DEBUG_REQUEST_URL = "debugRequestURL";
    public static final String DEBUG_VIDEO_REQUEST_URL = "debugVideoRequestURL";
    public static final String DEBUG_WATERFALL = "debugWaterfall";

    public static final String GDPR = "gdpr";
    public static final String GDPR_CONSENT = "gdpr_consent";

    public static final String LAST_LOG_SYNC_TIME = "lastLogSyncTime";
    public static final String KEY_SUBJECT_TO_COPPA = "key_subject_to_coppa";

    public static final String DEMO_AGE = "demo_age";
    public static final String DEMO_GENDER = "demo_gender";
    public static final String DEMO_KEYWORDS = "demo_keywords";

    public static final String AUDIENCE_ENABLED = "f_audience_reporting_enabled";

    /**
     * Creates the singleton on the first call and binds preferences from the first context seen;
     * once mPrefs is set, the contexts passed on later calls are not used.
     */
    public static ATVStorage sharedInstance(Context context)
    {
        if (instance == null)
            instance = new ATVStorage();

        if (instance.mPrefs == null)
            instance.mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        return instance;
    }

    private ATVStorage() {

    }

    /**
     * Builds key=value pairs joined by '&'. Null values are skipped, values (not keys) are
     * URL-encoded as UTF-8, and the order follows HashMap iteration. Example: {w="320", q="a b",
     * x=null} gives "w=320&q=a+b" or "q=a+b&w=320"; an empty map gives "".
     */
    public static String toQuery(HashMap<String, String> params){
        List<String> arr = new ArrayList<>();
        for (String key : params.keySet()) {
            String value = params.get(key);

            if (value == null)
                continue;

            try {
                String param = String.format(Locale.ENGLISH, "%s=%s", key, URLEncoder.encode(value, "UTF-8"));
                arr.add(param);
            } catch (UnsupportedEncodingException ignored) {

            }
        }

        StringBuffer buffer = new StringBuffer();
        for (String param : arr) {
            buffer.append(param + "&");
        }
        String res = buffer.toString();

        // Drops the '&' appended after the last pair; the length check stops an empty result from
        // throwing.
        if (res.length() >= 1) {
            res = res.substring(0, res.length() - 1);
        }

        return res;
    }

    public void deletePrefBool(String key) {
        if (instance != null && instance.mPrefs != null)
            mPrefs.edit().remove(key.toLowerCase()).apply();
    }

    /**
     * These deletes remove the lowercased key under the prefs lock. Removal does not depend on
     * type, so each one works on a stored value of any type.
     */
    public void deletePrefDouble(String key) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().remove(key.toLowerCase()).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    public void deletePrefInt(String key) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().remove(key.toLowerCase()).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    public void deletePrefLong(String key) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().remove(key.toLowerCase()).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    public void deletePrefString(String key) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().remove(key.toLowerCase()).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    public long getLastLogSyncTime(long defAction)
    {
        return getPrefLong(LAST_LOG_SYNC_TIME, defAction);
    }

    /**
     * The getters release the lock in finally, so a ClassCastException caused by a type mismatch
     * still unlocks before it propagates.
     */
    public boolean getPrefBool(String key, boolean defAction) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            try {
                return mPrefs.getBoolean(key.toLowerCase(), defAction);
            } finally {
                ControllerEngine.releasePrefsLock();
            }
        }
        else
            return defAction;
    }

    /**
     * Values and the default pass through float. A double keeps only about seven significant
     * digits on the round trip, and a missing key returns the default narrowed to float rather
     * than the exact double given.
     */
    public double getPrefDouble(String key, double defAction) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            try {
                return mPrefs.getFloat(key.toLowerCase(), (float)defAction);
            } finally {
                ControllerEngine.releasePrefsLock();
            }
        }
        else
            return defAction;
    }

    /**
     * Falls back to parsing a string value, because ints are also stored as strings, as
     * setBannerParams does. With WIDTH stored as "320", getInt throws ClassCastException, the
     * string is read instead, and 320 is returned. Empty, non-numeric or other-typed values leave
     * the default.
     */
    public int getPrefInt(String key, int defAction) {

        int ret = defAction;
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            try {
                ret = mPrefs.getInt(key.toLowerCase(), defAction);
            } catch (ClassCastException ex) {
                // The value may have been stored as a string
                try {
                    String stringValue = mPrefs.getString(key.toLowerCase(), "");
                    if (stringValue != null && stringValue.length() > 0) {
                        try {
                            ret = Integer.valueOf(stringValue);
                        } catch (NumberFormatException ex2) {

                        }
                    }
                } catch (ClassCastException ex3) {

                }
            }
            finally{
                ControllerEngine.releasePrefsLock();
            }

        }

        return ret;
    }

    public long getPrefLong(String key, long defAction) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            try {
                return mPrefs.getLong(key.toLowerCase(), defAction);
            } finally {
                ControllerEngine.releasePrefsLock();
            }
        }
        else
            return defAction;
    }

    public String getPrefString(String key, String defAction) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            try {
                return mPrefs.getString(key.toLowerCase(), defAction);
            } finally {
                ControllerEngine.releasePrefsLock();
            }
        }
        else
            return defAction;
    }

    /**
     * Returns true for a key of any stored type, and false when no preferences are bound.
     */
    public boolean hasPref(String key) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            boolean ret = mPrefs.contains(key.toLowerCase());
            ControllerEngine.releasePrefsLock();
            return ret;
        }
        else
            return false;
    }



    /**
     * Width and height are written as decimal strings, so they can be read back with
     * getPrefString, or with getPrefInt through its string fallback.
     */
    public void setBannerParams(int width, int height, String hash) {
        setPrefString(WIDTH, "" + width);
        setPrefString(HEIGHT, "" + height);
        setPrefString(INVENTORY_HASH, hash);
    }

    /**
     * Refreshes the per-request device and SDK parameters, all as strings. COPPA is copied from
     * the stored KEY_SUBJECT_TO_COPPA flag and defaults to "0" when that flag is unset. The
     * advertising ID is stored only when canWeSendPrivateInfo allows it and is deleted otherwise.
     */
    public void setBasicParams(Context context) {
        String doNotTrack = AppTvSettings.getInstance(context).get_doNotTrack() ? "1" : "0";
        String subjectToCoppa = getPrefString(KEY_SUBJECT_TO_COPPA, "0");
        setPrefString(DEV_DNT, doNotTrack);
        setPrefString(COPPA, subjectToCoppa);
        setPrefString(C_MRAID, "2");
        setPrefString(RT, "android_app");
        setPrefString(SUB_BUNDLE_ID, ATVUtils.getBundleId(context));
        setPrefString(C_CUSTOM_EVENTS, "1");
        setPrefString(VERSION, "4.2.4");
        setPrefString(R_RESP, "json");
        setPrefString(MODEL, Build.MODEL);
        setPrefString(MAKE, Build.MANUFACTURER);
        setPrefString(OS_VERSION, Build.VERSION.SDK);
        setPrefString(CONNECTION_TYPE, ATVUtils.getConnectionType(context));

        if (canWeSendPrivateInfo(context)) {
            setPrefString(O_ANDADVID, AppTvSettings.getInstance(context).get_oAndadvid());
        } else {
            deletePrefString(O_ANDADVID);
        }
        setPrefString(U, AppTvReport.getUserAgent(context));

        // AUDIENCE_ENABLED is only ever set to "1" here; when permissions are missing, any earlier
        // value is left in place.
        if (ATVUtils.hasPermissions(context)) {
            setPrefString(AUDIENCE_ENABLED, "1");
        }
    }

    /**
     * Stores the GDPR applicability value and a consent string built from the current context.
     */
    public void setGDPRParams(Context context) {
       setPrefString(GDPR,
               GDPRParams.isSubjectToGDPR(context));

       setPrefString(GDPR_CONSENT,
               (new GDPRConsentString(context)).toString());
    }

    /**
     * Interstitials reuse the banner keys and also mark the request as not rewarded.
     */
    public void setInterstitialParams(int width, int height, String hash) {
        setBannerParams(width, height, hash);
        setPrefString(V_REWARDED, "0");
    }

    public void setLastLogSyncTime(long time)
    {
        setPrefLong(LAST_LOG_SYNC_TIME, time);
    }

    /**
     * Fills LATITUDE and LONGITUDE from the adapter-supplied coordinates first, then from the
     * location service. When private info is not allowed, all four location keys are cleared
     * instead.
     */
    public void setLocationParams(Context context) {
        if (!canWeSendPrivateInfo(context)) {
            deletePrefString(ATVStorage.LATITUDE);
            deletePrefString(ATVStorage.LONGITUDE);
            deletePrefString(ATVStorage.ADAPTER_LATITUDE);
            deletePrefString(ATVStorage.ADAPTER_LONGITUDE);
            return;
        }

        double latitude = getPrefDouble(ADAPTER_LATITUDE, 0d);
        double longitude = getPrefDouble(ADAPTER_LONGITUDE, 0d);

        // Both adapter values must be nonzero, so a point such as 0.0, 30.5 falls through to the
        // location service. %f with Locale.ENGLISH gives six decimals with a '.' separator; for
        // example, 51.5 becomes "51.500000".
        if (latitude != 0 && longitude != 0) {
            setPrefString(LATITUDE, String.format(Locale.ENGLISH, "%f", latitude));
            setPrefString(LONGITUDE, String.format(Locale.ENGLISH, "%f", longitude));
            return;
        }

        // Any failure from the location service is swallowed, which leaves whatever coordinates
        // were stored before.
        try {
            Location location = AppTvLocationService.getInstance().getLocation(context);

            if (location != null) {
                setPrefString(LATITUDE, String.format(Locale.ENGLISH, "%f", location.getLatitude()));
                setPrefString(LONGITUDE, String.format(Locale.ENGLISH, "%f", location.getLongitude()));
            } else {
                deletePrefString(ATVStorage.LATITUDE);
                deletePrefString(ATVStorage.LONGITUDE);
            }
        } catch (Throwable ignored) {

        }
    }

    /**
     * The setters queue each write with apply(), which updates memory at once and writes to disk
     * asynchronously; the lock covers only the in-memory edit.
     */
    public void setPrefBool(String key, boolean val) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().putBoolean(key.toLowerCase(), val).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    /**
     * Doubles are narrowed to float before storing, which matches how getPrefDouble reads them.
     */
    public void setPrefDouble(String key, double val) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().putFloat(key.toLowerCase(), (float)val).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    public void setPrefInt(String key, int val) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().putInt(key.toLowerCase(), val).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    public void setPrefLong(String key, long val) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().putLong(key.toLowerCase(), val).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    public void setPrefString(String key, String val) {
        if (instance != null && instance.mPrefs != null)
        {
            ControllerEngine.aquirePrefsLock();
            mPrefs.edit().putString(key.toLowerCase(), val).apply();
            ControllerEngine.releasePrefsLock();
        }
    }

    /**
     * Returns true for every context, so setBasicParams and setLocationParams always take their
     * sending branches.
     */
    public boolean canWeSendPrivateInfo(Context ctx) {
        return true;
    }
}
