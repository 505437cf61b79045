package com.mingle.twine.utils.progress;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.r.l.h_2;
import com.bumptech.glide.r.l.i_2;

public class TargetWrapper<Z> implements i_2<Z> {
    protected final i_2<Z> target;

    public TargetWrapper(i_2<Z> target) {
        this.target = target;
    }

    @Override
    public void d(Drawable drawable) {
        target.d(drawable);
    }

    @Override
    public void e(Drawable drawable) {
        target.e(drawable);
    }

    @Override
    public void f(Z z, com.bumptech.glide.r.m.f_2<? super Z> transition) {
        target.f(z, transition);
    }

    @Override
    public void g(com.bumptech.glide.r.d request) {
        target.g(request);
    }

    @Override
    public com.bumptech.glide.r.d getRequest() {
        return target.getRequest();
    }

    @Override
    public void a(h_2 cb) {
    }

    @Override
    public void h(Drawable drawable) {
        target.h(drawable);
    }

    @Override
    public void j(h_2 cb) {
        target.j(cb);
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
