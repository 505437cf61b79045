// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), not the library: the served
// versions need firebase-sessions, datastore and coroutines, and no crash server is reachable here. Reports
// go to the log; keys and the user id are kept and written with each report.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        if (throwable == null) return;
        synchronized (customKeys) {
            Log.w(TAG, "non-fatal (user " + userId + ", keys " + customKeys + ")", throwable);
        }
    }

    public void setCustomKey(String key, String value) {
        synchronized (customKeys) {
            customKeys.put(key, value);
        }
    }

    public void setUserId(String identifier) {
        userId = identifier;
    }
}
