/*
 * A LiveData in which each setValue reaches at most one observer callback. Every set raises a
 * pending flag, and the first wrapped observer to see the value clears it atomically and forwards
 * it. Redelivery of an old value, such as on resubscribe, is therefore dropped, and with several
 * observers only one receives each value.
 */
package com.mingle.twine.utils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean pending = new AtomicBoolean(false);

    private void dispatchIfPending(Observer observer, T value) {
        if (pending.compareAndSet(true, false)) {
            observer.onChanged(value);
        }
    }

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        // Forward a value only once per set
        super.observe(owner, value -> dispatchIfPending(observer, value));
    }

    @Override
    public void setValue(T value) {
        // The flag is raised before the super call, because that call dispatches straight away to
        // active observers, which must find it set.
        pending.set(true);
        super.setValue(value);
    }
}
