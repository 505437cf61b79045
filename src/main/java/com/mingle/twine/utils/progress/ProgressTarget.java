/*
 * Wraps a Glide target and turns its load lifecycle into progress events for one model.
 * onLoadStarted registers this object with ProgressGlideModule under modelKey(model) and reports
 * an indeterminate state; byte updates then flow into onProgress, which calls onIndeterminate,
 * onProgressChanged or onFinished. Any end of the load (ready, failed or cleared) unregisters the
 * key and calls onReset. load() clears the previous request before storing the next model.
 */
package com.mingle.twine.utils.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.Target;
import com.mingle.twine.utils.GlideApp;

public abstract class ProgressTarget<T, Z> extends TargetWrapper<Z> implements ProgressGlideModule.ProgressCallback {
    private T model;
    private boolean idle = true;

    public ProgressTarget(Target<Z> target) {
        this(null, target);
    }

    public ProgressTarget(T model, Target<Z> target) {
        super(target);
        this.model = model;
    }

    /**
     * idle is set first so late updates are ignored, and the model is read before it is nulled so
     * the right key is unregistered.
     */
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
        // Long.MAX_VALUE as total means the size is unknown, which onProgress maps to
        // onIndeterminate.
        onProgress(0, Long.MAX_VALUE);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        start();
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        // Unregistering happens before the wrapped target gets the failure.
        reset();
        super.onLoadFailed(errorDrawable);
    }

    @Override
    public void onResourceReady(Z resource, com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        reset();
        super.onResourceReady(resource, transition);
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        reset();
        super.onLoadCleared(placeholder);
    }

    public final void load(Context context, T model) {
        // Clearing triggers onLoadCleared and reset(), which nulls the model, so the new model is
        // stored only afterwards.
        GlideApp.with(context).clear(this);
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

    /**
     * The default key is the model's string form, such as a URL string; it must match the request
     * URL string that the dispatcher sees.
     */
    protected String modelKey(T model) {
        return String.valueOf(model);
    }

    protected abstract void onFinished();

    protected abstract void onIndeterminate();

    protected abstract void onProgressChanged(long progress, long total);

    protected abstract void onReset();
}
