/*
 * Base dialog fragment on BaseDialogFragment that sends every dismiss through
 * dismissAllowingStateLoss, so dismissing after the host saves its state does not throw, and gets
 * its view from the subclass's onCreateContent. Only OutOfMemoryError is caught there: it is
 * reported to Crashlytics, the app is cleared and restarted, and no view is returned, while
 * InflateException and other errors propagate.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.global.fragments.BaseDialogFragment;
import com.mingle.twine.utils.CommonUtils;

public abstract class SafeDialogFragment extends BaseDialogFragment {
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return onCreateContent(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            CommonUtils.clearAndRestartApp();
            return null;
        }
    }

    protected abstract View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
