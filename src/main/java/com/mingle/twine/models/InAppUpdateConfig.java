/*
 * Decides when to prompt for an in-app update from how long ago the update became available, and
 * tracks how often each prompt kind has been shown. A Config holds the availability time, the two
 * show counts and the next allowed show time. Callers ask shouldShowFlexibleUpdate or
 * shouldShowImmediateUpdate, then report a shown prompt through onFlexibleShown or
 * onImmediateShown, which raises the count and recomputes nextShowTimeMillis. Both prompt kinds
 * share that one next-show time. create returns a subclass that measures the same windows in
 * minutes instead of days when StagingFlags.FLAG_OFF is true.
 */
package com.mingle.twine.models;

import com.mingle.twine.StagingFlags;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class InAppUpdateConfig {

    Config config;

    InAppUpdateConfig(Config config) {
        this.config = config;
    }

    public static InAppUpdateConfig create(Config config) {
        if (StagingFlags.FLAG_OFF) {
            return new InAppUpdateConfigTestImpl(config);
        }
        return new InAppUpdateConfig(config);
    }

    public boolean isFlexibleVisible() {
        return config.flexibleVisibleCount > 0;
    }

    public boolean isImmediateVisible() {
        return config.immediateVisibleCount > 0;
    }

    public void onFlexibleShown() {
        // The count is raised before updateNextShowTime runs so the wait is computed from the new
        // count.
        config.flexibleVisibleCount++;
        updateNextShowTime();
    }

    public void onImmediateShown() {
        config.immediateVisibleCount++;
        updateNextShowTime();
    }

    public boolean shouldShowFlexibleUpdate() {
        long currentTime = System.currentTimeMillis();
        // Whole days since availability, truncated: 7 days 23 hours gives 7.
        long diffTime = TimeUnit.MILLISECONDS.toDays(currentTime - config.inAppUpdateAvailableTimeMillis);
        // The flexible window is days 7 to 20; the first showing ignores nextShowTimeMillis, and
        // later ones wait until it has passed.
        return config.inAppUpdateAvailableTimeMillis > 0 && 7 <= diffTime && diffTime < 21 &&
                (config.flexibleVisibleCount == 0 || currentTime > config.nextShowTimeMillis);
    }

    public boolean shouldShowImmediateUpdate() {
        long currentTime = System.currentTimeMillis();
        long diffTime = TimeUnit.MILLISECONDS.toDays(currentTime - config.inAppUpdateAvailableTimeMillis);
        // With an availability time of zero, diffTime would be tens of thousands of days, so the >
        // 0 check is what keeps this false; the first immediate showing also bypasses a next-show
        // time set by a flexible prompt.
        return config.inAppUpdateAvailableTimeMillis > 0 && diffTime >= 21 &&
                (config.immediateVisibleCount == 0 || currentTime > config.nextShowTimeMillis);
    }

    // Next prompt waits 1 day after the first showing, then (count - 1) * 2 days.
    protected void updateNextShowTime() {
        if (config.immediateVisibleCount > 0 || config.flexibleVisibleCount > 0) {
            long currentTime = System.currentTimeMillis();
            long diffTime = TimeUnit.MILLISECONDS.toDays(currentTime - config.inAppUpdateAvailableTimeMillis);
            // Uses the count of the kind whose window is current: at day 10 with
            // flexibleVisibleCount 3 the wait is (3 - 1) * 2 = 4 days.
            int countShown = diffTime >= 21 ? config.immediateVisibleCount : config.flexibleVisibleCount;
            if (countShown > 0) {
                int daysToAdd = countShown != 1 ? (countShown - 1) * 2 : 1;
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(currentTime);
                // Adding Calendar.DATE steps whole calendar days in the default time zone rather
                // than a fixed number of milliseconds.
                calendar.add(Calendar.DATE, daysToAdd);
                config.nextShowTimeMillis = calendar.getTimeInMillis();
            }
        }
    }

    /**
     * Same rules as the parent with minutes in place of days: flexible from minute 2 through 5,
     * immediate from minute 6, with the waits counted in minutes.
     */
    public static class InAppUpdateConfigTestImpl extends InAppUpdateConfig {

        InAppUpdateConfigTestImpl(Config config) {
            super(config);
        }

        @Override
        public boolean shouldShowFlexibleUpdate() {
            long currentTime = System.currentTimeMillis();
            long diffTime = TimeUnit.MILLISECONDS.toMinutes(currentTime - config.inAppUpdateAvailableTimeMillis);
            return config.inAppUpdateAvailableTimeMillis > 0 && 2 <= diffTime && diffTime < 6 &&
                    (config.flexibleVisibleCount == 0 || currentTime > config.nextShowTimeMillis);
        }

        @Override
        public boolean shouldShowImmediateUpdate() {
            long currentTime = System.currentTimeMillis();
            long diffTime = TimeUnit.MILLISECONDS.toMinutes(currentTime - config.inAppUpdateAvailableTimeMillis);
            return config.inAppUpdateAvailableTimeMillis > 0 && diffTime >= 6 &&
                    (config.immediateVisibleCount == 0 || currentTime > config.nextShowTimeMillis);
        }

        @Override
        protected void updateNextShowTime() {
            if (config.immediateVisibleCount > 0 || config.flexibleVisibleCount > 0) {
                long currentTime = System.currentTimeMillis();
                long diffTime = TimeUnit.MILLISECONDS.toMinutes(currentTime - config.inAppUpdateAvailableTimeMillis);
                int countShown = diffTime >= 6 ? config.immediateVisibleCount : config.flexibleVisibleCount;
                if (countShown > 0) {
                    int minutes = countShown != 1 ? (countShown - 1) * 2 : 1;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(currentTime);
                    calendar.add(Calendar.MINUTE, minutes);
                    config.nextShowTimeMillis = calendar.getTimeInMillis();
                }
            }
        }
    }

    /**
     * Only the availability time is fixed at construction; the counts and next-show time start at
     * zero.
     */
    static final class Config {
        private final long inAppUpdateAvailableTimeMillis;
        private int flexibleVisibleCount;
        private int immediateVisibleCount;
        private long nextShowTimeMillis;

        Config(long inAppUpdateAvailableTimeMillis) {
            this.inAppUpdateAvailableTimeMillis = inAppUpdateAvailableTimeMillis;
        }
    }
}
