/*
 * Forwards every Target callback to a wrapped Glide target, so subclasses can override single
 * callbacks and still pass them on through super. removeCallback is the only method that does not
 * forward; size requests, load results and lifecycle events reach the wrapped target unchanged.
 */
package com.mingle.twine.utils.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.Target;

public class TargetWrapper<Z> implements Target<Z> {
    protected final Target<Z> target;

    public TargetWrapper(Target<Z> target) {
        this.target = target;
    }

    @Override
    public void onLoadStarted(Drawable drawable) {
        target.onLoadStarted(drawable);
    }

    @Override
    public void onLoadFailed(Drawable drawable) {
        target.onLoadFailed(drawable);
    }

    @Override
    public void onResourceReady(Z z, com.bumptech.glide.request.transition.Transition<? super Z> transition) {
        target.onResourceReady(z, transition);
    }

    @Override
    public void setRequest(com.bumptech.glide.request.Request request) {
        target.setRequest(request);
    }

    @Override
    public com.bumptech.glide.request.Request getRequest() {
        return target.getRequest();
    }

    @Override
    public void removeCallback(SizeReadyCallback cb) {
    }

    @Override
    public void onLoadCleared(Drawable drawable) {
        target.onLoadCleared(drawable);
    }

    @Override
    public void getSize(SizeReadyCallback cb) {
        // The wrapped target decides the size and reports it to cb itself.
        target.getSize(cb);
    }

    @Override
    public void onDestroy() {
        target.onDestroy();
    }

    @Override
    public void onStart() {
        target.onStart();
    }

    @Override
    public void onStop() {
        target.onStop();
    }

}
