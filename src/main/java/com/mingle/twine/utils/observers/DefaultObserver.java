package com.mingle.twine.utils.observers;

import com.mingle.global.token.ErrorLogger;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer that only keeps a shared source running; errors are logged
 */
public class DefaultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.logError(e);
    }

    @Override
    public void onComplete() {
    }
}
