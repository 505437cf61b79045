package com.mingle.twine.utils.ads;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Stand-in: the frequency-capped interstitials of a second ad network, which this build does not include.
 * The policy never turns on, so the callers show Appodeal's interstitials themselves.
 */
public final class AdFrequencyPolicy {

    private static WeakReference<Activity> activityRef;

    private AdFrequencyPolicy() {
    }

    public static void start(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public static void stop() {
        activityRef = null;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isFrequencyEnabled() {
        return isEnabled();
    }

    public static boolean canShow() {
        return isEnabled() && activityRef != null && activityRef.get() != null;
    }

    public static boolean isUnderLimit() {
        return canShow();
    }

    public static void show() {
    }

    public static void recordShown() {
    }
}
