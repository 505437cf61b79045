package com.mingle.twine.utils;

/**
 * Analytics at app start. The Flurry session itself starts with the signed-in member
 * (FlurryEventLogger.startSession, which needs the app's Flurry key); until one is active the login event waits.
 */
public final class AnalyticsHelper {

    private AnalyticsHelper() {
    }

    public static void initialize() {
        UserFeedManager.getInstance().setFlurryPending(true);
    }
}
