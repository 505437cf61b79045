package com.mingle.twine.utils.observers;

import com.mingle.global.token.ErrorLogger;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Completable observer that ignores the result and logs the error
 */
public class CompletableObserverBase implements CompletableObserver {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        ErrorLogger.logError(e);
    }
}
