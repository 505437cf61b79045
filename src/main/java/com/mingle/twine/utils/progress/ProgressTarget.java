package com.mingle.twine.utils.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.r.l.i_2;
import com.mingle.twine.utils.GlideApp;

public abstract class ProgressTarget<T, Z> extends TargetWrapper<Z> implements ProgressGlideModule.ProgressCallback {
    private T model;
    private boolean idle = true;

    public ProgressTarget(i_2<Z> target) {
        this(null, target);
    }

    public ProgressTarget(T model, i_2<Z> target) {
        super(target);
        this.model = model;
    }

    private void reset() {
        idle = true;
        T lastModel = this.model;
        onReset();
        ProgressGlideModule.removeListener(modelKey(lastModel));
        this.model = null;
    }

    private void start() {
        ProgressGlideModule.addListener(modelKey(model), this);
        idle = false;
        onProgress(0, Long.MAX_VALUE);
    }

    @Override
    public void d(Drawable placeholder) {
        super.d(placeholder);
        start();
    }

    @Override
    public void e(Drawable errorDrawable) {
        reset();
        super.e(errorDrawable);
    }

    @Override
    public void f(Z resource, com.bumptech.glide.r.m.f_2<? super Z> transition) {
        reset();
        super.f(resource, transition);
    }

    @Override
    public void h(Drawable placeholder) {
        ProgressTarget<T, Z> self = this;
        new Handler(Looper.getMainLooper()).post(() -> self.reset());
        super.h(placeholder);
    }

    public final void load(Context context, T model) {
        GlideApp.with(context).l(this);
        this.model = model;
    }

    @Override
    public void onProgress(long progress, long total) {
        if (idle) {
            // not loading: ignore
            return;
        }
        if (total == Long.MAX_VALUE) {
            onIndeterminate();
        } else if (progress == total) {
            onFinished();
        } else {
            onProgressChanged(progress, total);
        }
    }

    protected String modelKey(T model) {
        return String.valueOf(model);
    }

    protected abstract void onFinished();

    protected abstract void onIndeterminate();

    protected abstract void onProgressChanged(long progress, long total);

    protected abstract void onReset();
}
