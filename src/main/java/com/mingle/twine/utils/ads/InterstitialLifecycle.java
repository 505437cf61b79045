package com.mingle.twine.utils.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that interstitial ads are shown over, from when its ads are set up until its banner is released
 */
public final class InterstitialLifecycle {

    private static WeakReference<Activity> activityRef;

    private InterstitialLifecycle() {
    }

    public static void register(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void unregister() {
        activityRef = null;
    }

    public static Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }
}
