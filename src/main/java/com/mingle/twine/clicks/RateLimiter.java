/*
 * Gives subclasses a throttle: isThrottled accepts a call only when intervalMillis have passed
 * since the previously accepted call.
 */
package com.mingle.twine.clicks;

import android.os.SystemClock;

public abstract class RateLimiter {

    private final long intervalMillis;

    private long lastTickMillis;

    protected RateLimiter(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    protected boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        boolean isThrottled = now - lastTickMillis < intervalMillis;
        // Only accepted calls reset the window.
        if (!isThrottled) lastTickMillis = now;
        return isThrottled;
    }
}
