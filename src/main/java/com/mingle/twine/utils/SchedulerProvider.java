package com.mingle.twine.utils;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.CompletableTransformer;
import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * Threading for Rx chains: one transformer that fits Observable, Flowable, Single, Maybe and Completable
 */
public final class SchedulerProvider {

    private SchedulerProvider() {
    }

    /**
     * Work on the io pool, results on the main thread
     */
    public static <T> Transformer<T> applySchedulers() {
        return new Transformer<>(Schedulers.io(), AndroidSchedulers.mainThread());
    }

    public static <T> Transformer<T> ioToMain() {
        return applySchedulers();
    }

    /**
     * Work on the io pool, results stay there
     */
    public static <T> Transformer<T> io() {
        return new Transformer<>(Schedulers.io(), null);
    }

    public static <T> Transformer<T> computation() {
        return new Transformer<>(Schedulers.computation(), null);
    }

    public static final class Transformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T>,
            SingleTransformer<T, T>, MaybeTransformer<T, T>, CompletableTransformer {

        private final Scheduler subscribeOn;
        private final Scheduler observeOn;

        Transformer(Scheduler subscribeOn, Scheduler observeOn) {
            this.subscribeOn = subscribeOn;
            this.observeOn = observeOn;
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            Observable<T> source = upstream.subscribeOn(subscribeOn);
            return observeOn != null ? source.observeOn(observeOn) : source;
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            Flowable<T> source = upstream.subscribeOn(subscribeOn);
            return observeOn != null ? source.observeOn(observeOn) : source;
        }

        @Override
        public SingleSource<T> apply(Single<T> upstream) {
            Single<T> source = upstream.subscribeOn(subscribeOn);
            return observeOn != null ? source.observeOn(observeOn) : source;
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            Maybe<T> source = upstream.subscribeOn(subscribeOn);
            return observeOn != null ? source.observeOn(observeOn) : source;
        }

        @Override
        public CompletableSource apply(Completable upstream) {
            Completable source = upstream.subscribeOn(subscribeOn);
            return observeOn != null ? source.observeOn(observeOn) : source;
        }
    }
}
