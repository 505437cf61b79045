package com.syteno.android.core.utils;

import android.content.Context;

import com.syteno.android.core.DLog;
import com.syteno.android.core.logging.AppTvReport;

/**
 * Runnable of the SDK: an exception thrown by its work is reported (with the ad unit it belongs to)
 * instead of taking the host application down.
 */
public abstract class AppTvRunnable implements Runnable {

    private final Context mContext;
    private final String mAdUnitId;

    public AppTvRunnable(Context context) {
        this(context, null);
    }

    public AppTvRunnable(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public abstract void appTvRun();

    @Override
    public final void run() {
        try {
            appTvRun();
        } catch (Throwable t) {
            DLog.e(DLog.MAIN_TAG, "dbg: ### error in runnable: " + t);
            if (mContext != null) {
                AppTvReport.postException(mContext, t, mAdUnitId);
            }
        }
    }
}
