package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.r.l.g_2;
import com.bumptech.glide.r.m.f_2;

public class BackgroundLoader {

    public static void setBackgroundFromResource(final Context context, final View view, final int resId) {
        // View is a context target
        GlideApp.with(context)
                .r(resId)
                .F0(new g_2<Drawable>() {
                    @Override
                    public void f(Drawable drawable, f_2<? super Drawable> transition) {
                        view.setBackground(drawable);
                    }
                });
    }

}
