package com.ogury.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.ogury.analytics.BatteryReader;

import java.io.File;

public class AnalyticsConfig {
    public interface Callback2 {

    }

    public interface Listener {
        void onEvent(Event event);

    }

    /**
     * Preference file name.
     */
    public static final String PREFS_NAME = EncodedKeysA.ENCODED_KEY_01;
    /**
     * Event file name.
     */
    public static final String EVENT_FILE_NAME = EncodedKeysA.ENCODED_KEY_02;
    /**
     * Metrics file name.
     */
    public static final String METRICS_FILE_NAME = EncodedKeysA.ENCODED_KEY_03;
    /**
     * Log file name.
     */
    public static final String LOG_FILE_NAME = EncodedKeysA.ENCODED_KEY_04;
    /**
     * Configuration file name.
     */
    public static final String CONFIG_FILE_NAME = EncodedKeysA.ENCODED_KEY_05;
    /**
     * Cache file name.
     */
    public static final String CACHE_FILE_NAME = EncodedKeysA.ENCODED_KEY_06;
    /**
     * User ID key.
     */
    public static final String USER_ID_KEY = EncodedKeysA.ENCODED_KEY_07;
    /**
     * Token key.
     */
    public static final String TOKEN_KEY = EncodedKeysA.ENCODED_KEY_08;
    /**
     * Opt in key.
     */
    public static final String OPT_IN_KEY = EncodedKeysA.ENCODED_KEY_09;
    /**
     * Session key.
     */
    public static final String SESSION_KEY = EncodedKeysA.ENCODED_KEY_11;
    /**
     * Last event key.
     */
    public static final String LAST_EVENT_KEY = EncodedKeysA.ENCODED_KEY_12;
    /**
     * Tracking flag key.
     */
    public static final String TRACKING_KEY = EncodedKeysA.ENCODED_KEY_10;

    public static final String RESERVED_PRIMARY_KEY = ReservedKeys.PRIMARY;

    public static final String RESERVED_SECONDARY_KEY = ReservedKeys.SECONDARY;

    /**
     * Get sdk version code.
     *
     * @return sdk version code
     */
    public static int getSdkVersionCode() {
        return 40032;
    }

    /**
     * Get sdk version.
     *
     * @return sdk version
     */
    public static String getSdkVersion() {
        return "5.0.5";
    }

    /**
     * Context.
     */
    public Context context;
    /**
     * User ID.
     */
    public String userId;
    /**
     * Token.
     */
    public String token;
    /**
     * Shared preference.
     */
    public SharedPreferences prefs;
    /**
     * Shared preference editor.
     */
    public SharedPreferences.Editor prefsEditor;

    public BatteryReader batteryMonitor;
    /**
     * Flag to check if user opted in or out.
     */
    public Boolean optIn;
    /**
     * Cached tracking flag.
     */
    public Boolean trackingEnabled;
    /**
     * Event listener.
     */
    public Listener listener;
    /**
     * Last event.
     */
    public Event lastEvent;

    /**
     * Constructor.
     *
     * @param context context
     */
    public AnalyticsConfig(Context context) {
        this.context = context;
    }



    /**
     * Get token.
     *
     * @return token
     */
    public String getToken() {
        if (getPrefs().contains(TOKEN_KEY)) {
            if (token == null || token.isEmpty()) {
                token = getPrefs().getString(TOKEN_KEY, "");
            }
            return token;
        }
        return "";
    }

    /**
     * Get if user opted in or not.
     *
     * @return true if user opted in and false otherwise
     */
    public boolean isOptedIn() {
        if (getPrefs().contains(OPT_IN_KEY)) {
            if (optIn == null) {
                optIn = getPrefs().getBoolean(OPT_IN_KEY, false);
            }
            return (boolean) optIn;
        }
        return false;
    }

    /**
     * Upload with given callback.
     *
     * @param uploadFile       upload file instance
     * @param isHttpUrlAllowed whether http urls are allowed
     * @param callback         uploading callback
     */
    public void upload(UploadFile uploadFile, boolean isHttpUrlAllowed, Callback2 callback) {
        try {
            lastEvent = null;
            Uploader.upload(uploadFile, isHttpUrlAllowed, getEventFile(), new Uploader.Callback() {});
        } catch (FileAccessException exception) {
            if (callback != null) {
                ((UploadCallback) callback).onFailure();
            }
        }
    }

    /**
     * Dispatch event to listener.
     *
     * @param event event to send
     */
    public final void dispatch(Event event) {
        if (listener != null) listener.onEvent(event);
    }

    /**
     * Get user ID.
     *
     * @return {@link #userId}
     */
    public String getUserId() {
        if (getPrefs().contains(USER_ID_KEY)) {
            if (userId == null || userId.isEmpty()) {
                userId = getPrefs().getString(USER_ID_KEY, "");
            }
        }
        return userId;
    }

    /**
     * Get shared preferences.
     *
     * @return shared preferences instance
     */
    public final SharedPreferences getPrefs() {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * Get shared preferences editor.
     *
     * @return shared preferences editor
     */
    public final SharedPreferences.Editor getEditor() {
        if (prefsEditor == null) {
            prefsEditor = getPrefs().edit();
        }
        return prefsEditor;
    }

    public int getBatteryLevel() {
        if (batteryMonitor == null) {
            batteryMonitor = new BatteryReader(context);
        }
        return batteryMonitor.getLevel();
    }

    /**
     * Get configuration persistent file.
     *
     * @return file instance
     */
    public File getConfigFile() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new File(context.getNoBackupFilesDir(), CONFIG_FILE_NAME);
        } else {
            return new File(context.getFilesDir(), CONFIG_FILE_NAME);
        }
    }

    /**
     * Get cache file.
     *
     * @return file instance
     */
    public File getCacheFile() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new File(context.getNoBackupFilesDir(), CACHE_FILE_NAME);
        } else {
            return new File(context.getFilesDir(), CACHE_FILE_NAME);
        }
    }

    /**
     * Get log file.
     *
     * @return file instance
     */
    public File getLogFile() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new File(context.getNoBackupFilesDir(), LOG_FILE_NAME);
        } else {
            return new File(context.getFilesDir(), LOG_FILE_NAME);
        }
    }

    /**
     * Get event file.
     *
     * @return file instance
     */
    public File getEventFile() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new File(context.getNoBackupFilesDir(), EVENT_FILE_NAME);
        } else {
            return new File(context.getFilesDir(), EVENT_FILE_NAME);
        }
    }

    /**
     * Get metrics file.
     *
     * @return file instance
     */
    public File getMetricsFile() {
        if (Build.VERSION.SDK_INT >= 21) {
            return new File(context.getNoBackupFilesDir(), METRICS_FILE_NAME);
        } else {
            return new File(context.getFilesDir(), METRICS_FILE_NAME);
        }
    }
}
