package com.mingle.twine.utils.observers;

import com.mingle.global.token.ErrorLogger;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Single observer that only needs the value; errors are logged
 */
public abstract class SingleObserverBase<T> implements SingleObserver<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onSuccess(T t);

    @Override
    public void onError(Throwable e) {
        ErrorLogger.logError(e);
    }
}
