/*
 * Base dialog fragment that sends every dismiss through dismissAllowingStateLoss and gets its view
 * from the subclass's onCreateContent. Failures while building or showing the dialog are logged
 * and reported instead of crashing. It also owns a CompositeDisposable that subclasses fill
 * through addDisposable and that onDestroy clears.
 */
package com.mingle.twine.dialogs;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mingle.global.token.ErrorLogger;
import com.mingle.twine.utils.CommonUtils;

import io.reactivex.disposables.CompositeDisposable;

public abstract class RxDialogFragment extends DialogFragment {
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void dismiss() {
        // Avoids the IllegalStateException that a plain dismiss throws once the host has saved its
        // state.
        dismissAllowingStateLoss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            return onCreateContent(inflater, container, savedInstanceState);
        } catch (OutOfMemoryError | InflateException error) {
            FirebaseCrashlytics.getInstance().recordException(error);
            CommonUtils.clearAndRestartApp();
            return null;
        }
    }

    @Override
    public void onDestroy() {
        if (!disposables.isDisposed()) {
            // clear disposes what was added but leaves the container usable.
            disposables.clear();
        }
        super.onDestroy();
    }

    protected abstract View onCreateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Stays 0 when showing fails; otherwise it holds the back-stack id returned by the
        // committed transaction.
        int ret = 0;
        try {
            ret = super.show(transaction, tag);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return ret;
    }

    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            ErrorLogger.logException(e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }
}
