/*
 * Base AppCompat dialog fragment that sends every dismiss through dismissAllowingStateLoss, so
 * dismissing after state is saved does not throw, and gets its view from the subclass's
 * onCreateContent. Only OutOfMemoryError is caught while building the view: it is reported to
 * Crashlytics, the app is cleared and restarted, and null is returned, while other errors,
 * including InflateException, still propagate.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.twine.utils.CommonUtils;

public abstract class SafeAppCompatDialogFragment extends AppCompatDialogFragment {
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
