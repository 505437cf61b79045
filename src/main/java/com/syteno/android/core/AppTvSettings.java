/*
 * Holds the advertising ID and a do-not-track flag in static fields shared by the lazily created
 * singleton. Construction first seeds both fields from default SharedPreferences, then starts an
 * AsyncTask that reads AdvertisingIdClient by reflection. The task's result is written back to the
 * fields and to preferences under the ControllerEngine SDK lock. Until that task finishes, the
 * getters return the previously saved values, or "" and true on first run.
 */
package com.syteno.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;

import com.syteno.android.core.javascriptengine.ControllerEngine;

import java.lang.reflect.Method;

public class AppTvSettings {

    // region SINGLETON, Constructor
    public interface Listener {
        /**
         * id may be "", in which case doNotTrack is true.
         */
        void onFinish(String id, boolean doNotTrack);
    }

    private static AppTvSettings instance;

    private static String AndroidIdInSP = "AndroidDeviceId";
    private static String DoNotTrackInSP = "DoNotTrackInSP";
    private static String LAST_UPDATED = "LastUpdated";

    /**
     * Stays true until a saved or freshly read value replaces it.
     */
    private static Boolean DO_NOT_TRACK = true;
    private static String bundleId = "";
    private static String O_ANDADVID;

    private AppTvSettings(Context context) {
        bundleId = context.getPackageName();
        setAdId(context);
    }

    /**
     * Only the context from the first call is used, both for the bundle ID and for the initial ID
     * refresh.
     */
    public static AppTvSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppTvSettings(context);
        }
        return instance;
    }
    // endregion

    // region Private Methods
    private void setAdId(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        String savedAndID = pref.getString(AndroidIdInSP, "");
        boolean savedDoNotTrackVal = pref.getBoolean(DoNotTrackInSP, true);

        O_ANDADVID = savedAndID;
        DO_NOT_TRACK = savedDoNotTrackVal;

        GetDeviceAdId getDeviceAdId = new GetDeviceAdId(context, null);
        getDeviceAdId.execute();
    }

    /**
     * The static fields are updated first, then the ID, the flag and a millisecond timestamp are
     * queued with apply() while the SDK lock is held.
     */
    private void updateIDInPreferences(Context context, String andID, boolean doNotTrack) {
        O_ANDADVID = andID;
        DO_NOT_TRACK = doNotTrack;
        ControllerEngine.aquireSdkLock();
        SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        edit.putString(AndroidIdInSP, andID);
        edit.putBoolean(DoNotTrackInSP, doNotTrack);
        edit.putLong(LAST_UPDATED, System.currentTimeMillis());
        edit.apply();
        ControllerEngine.releaseSdkLock();
    }
    // endregion

    // region Async Task
    private class GetDeviceAdId extends AsyncTask<Void, Void, String> {

        Context context;
        Listener listener;

        GetDeviceAdId(Context context, Listener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * The Info object's string form has its first character dropped and is split on "}". The
         * first part is taken as the ID and the second as the limit flag, and a flag of "true"
         * keeps andId as "". Any failure, including a missing second part or Play services being
         * absent, returns "".
         */
        @Override
        protected String doInBackground(Void... voids) {
            String andId = "";
            try {
                Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
                Method method = client.getMethod("getAdvertisingIdInfo", Context.class);
                String infoString = method.invoke(null, context).toString();
                String temp = infoString.substring(1);
                String[] split = temp.split("\\}");
                String readId = split[0];
                // the id is only used when ad tracking is not limited
                if (split[1].equals("true")) {
                    DLog.release(DLog.MAIN_TAG, "dbg: ### Querying info.. ###");
                } else {
                    if (readId != null && readId.length() > 0) {
                        DLog.release(DLog.MAIN_TAG, "dbg: ### Querying info... ###");
                    } else {
                        DLog.release(DLog.MAIN_TAG, "dbg: ### Querying info.... ###");
                    }
                    andId = readId;
                }

            } catch (Throwable t) {
                DLog.release(DLog.MAIN_TAG, "dbg: ### Read info ###");
                if (t.getMessage() != null) {
                    DLog.d(DLog.MAIN_TAG, "google play throwable " + t.getMessage());
                } else {
                    DLog.d(DLog.MAIN_TAG, "google play throwable");
                }
                return "";
            }
            return andId;
        }

        @Override
        protected void onPostExecute(String result) {
            // doNotTrack is derived purely from emptiness: no ID means do-not-track is true.
            boolean b = result == null || result.isEmpty();
            if (b) {
                DLog.release(DLog.MAIN_TAG, "dbg: ### Got info.. ###");
            } else {
                DLog.release(DLog.MAIN_TAG, "dbg: ### Got info... ###");
            }
            // Runs on the main thread, so prefs and the listener are updated there.
            updateIDInPreferences(context, result, b);
            if (listener != null) {
                listener.onFinish(result, b);
            }
        }
    }
    // endregion

    public void getAndDvId(Context context, boolean getNewID, final Listener listener) {
        // When getNewID is true, the listener is called later from onPostExecute. Otherwise it is
        // called synchronously with the cached values, reloading them from preferences when the
        // cached ID is null.
        if (getNewID) {
            GetDeviceAdId getDeviceAdId = new GetDeviceAdId(context, listener);
            getDeviceAdId.execute();
        } else {
            if (O_ANDADVID != null) {
                if (listener != null) {
                    listener.onFinish(O_ANDADVID, DO_NOT_TRACK);
                }
            } else {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
                String savedAndID = pref.getString(AndroidIdInSP, "");
                boolean savedDoNotTrackVal = pref.getBoolean(DoNotTrackInSP, true);

                O_ANDADVID = savedAndID;
                DO_NOT_TRACK = savedDoNotTrackVal;
                if (listener != null) {
                    listener.onFinish(O_ANDADVID, DO_NOT_TRACK);
                }
            }
        }
    }

    public String getBundleId() {
        return bundleId;
    }

    public boolean get_doNotTrack() {
        return DO_NOT_TRACK;
    }

    public String get_oAndadvid() {
        return O_ANDADVID;
    }
}
