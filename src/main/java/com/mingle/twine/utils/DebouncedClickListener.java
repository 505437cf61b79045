/*
 * Wraps a click handler so that a click on the same view within the interval (600 ms by default)
 * after its previous click is dropped. Times are kept per view in a weak map, so one listener can
 * serve several views.
 */
package com.mingle.twine.utils;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class DebouncedClickListener implements View.OnClickListener {
    private final long debounceIntervalMs;
    private final Map<View, Long> lastClickTimes;

    public DebouncedClickListener() {
        this(600);
    }

    public DebouncedClickListener(long debounceIntervalMs) {
        this.debounceIntervalMs = debounceIntervalMs;
        this.lastClickTimes = new WeakHashMap<>();
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        Long lastClickTime = this.lastClickTimes.get(v);
        long now = SystemClock.uptimeMillis();
        // Each click, even a dropped one, refreshes the stored time, so steady tapping faster than
        // the interval keeps being dropped.
        this.lastClickTimes.put(v, now);

        if (lastClickTime == null || Math.abs(now - lastClickTime) > this.debounceIntervalMs) {
            this.onDebouncedClick(v);
        }
    }
}
