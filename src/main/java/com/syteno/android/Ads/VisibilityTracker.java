package com.syteno.android.Ads;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

/**
 * Tells its listener, once, when the tracked view has been shown on screen with at least the given share of
 * its area for the given time without a break (the viewability test of an ad).
 */
public class VisibilityTracker {

    public interface VisibilityTrackerListener {
        void onVisibilityChanged();
    }

    private static final long CHECK_INTERVAL_MS = 100;

    private final View mRootView;
    private final View mTrackedView;
    private final float mMinPercentVisible;
    private final int mMinVisibleMillis;
    private final Handler mHandler;
    private final Rect mRect = new Rect();

    private VisibilityTrackerListener mListener;
    private long mVisibleSince = -1;
    private boolean mScheduled;
    private boolean mDestroyed;

    private final Runnable mCheck = new Runnable() {
        @Override
        public void run() {
            mScheduled = false;
            check();
        }
    };

    public VisibilityTracker(Context context, View rootView, View trackedView, float minPercentVisible, int minVisibleMillis) {
        mRootView = rootView;
        mTrackedView = trackedView;
        mMinPercentVisible = minPercentVisible;
        mMinVisibleMillis = minVisibleMillis;
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setInlineVisibilityTrackerListener(VisibilityTrackerListener listener) {
        mListener = listener;
    }

    public void scheduleVisibilityCheck() {
        if (mScheduled || mDestroyed) {
            return;
        }
        mScheduled = true;
        mHandler.postDelayed(mCheck, CHECK_INTERVAL_MS);
    }

    public void destroy() {
        mDestroyed = true;
        mHandler.removeCallbacks(mCheck);
        mListener = null;
    }

    private void check() {
        if (mDestroyed) {
            return;
        }
        if (isVisible()) {
            long now = SystemClock.uptimeMillis();
            if (mVisibleSince < 0) {
                mVisibleSince = now;
            }
            if (now - mVisibleSince >= mMinVisibleMillis) {
                VisibilityTrackerListener listener = mListener;
                destroy();
                if (listener != null) {
                    listener.onVisibilityChanged();
                }
                return;
            }
        } else {
            mVisibleSince = -1;
        }
        scheduleVisibilityCheck();
    }

    private boolean isVisible() {
        if (mTrackedView == null || !mTrackedView.isShown() || mTrackedView.getWindowVisibility() != View.VISIBLE
                || (mRootView != null && !mRootView.isShown())) {
            return false;
        }
        long area = (long) mTrackedView.getWidth() * mTrackedView.getHeight();
        if (area <= 0 || !mTrackedView.getGlobalVisibleRect(mRect)) {
            return false;
        }
        long visibleArea = (long) mRect.width() * mRect.height();
        return 100f * visibleArea >= mMinPercentVisible * area;
    }
}
