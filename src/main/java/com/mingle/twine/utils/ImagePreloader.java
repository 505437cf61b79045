package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.r.l.c;
import com.bumptech.glide.r.m.f_2;

public class ImagePreloader {
    public interface LoadedListener {
        void onLoaded();
    }

    private boolean firstLoaded;
    private boolean secondLoaded;
    private LoadedListener listener;

    private void notifyIfBothLoaded() {
        if (firstLoaded && secondLoaded) {
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    public void loadImage(Context context, String url) {
        GlideApp.with(context)
                .c()
                .P0(url)
                .F0(new c<Bitmap>() {
                    @Override
                    public void e(Drawable placeholder) {
                        firstLoaded = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public void f(Bitmap resource, f_2<? super Bitmap> transition) {
                        firstLoaded = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public void h(Drawable errorDrawable) {
                        firstLoaded = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                });
    }

    public void loadImages(Context context, String firstUrl, String secondUrl) {
        GlideApp.with(context)
                .c()
                .P0(firstUrl)
                .F0(new c<Bitmap>() {
                    @Override
                    public void e(Drawable placeholder) {
                        firstLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void f(Bitmap resource, f_2<? super Bitmap> transition) {
                        firstLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void h(Drawable errorDrawable) {
                        firstLoaded = true;
                        notifyIfBothLoaded();
                    }
                });

        GlideApp.with(context)
                .c()
                .P0(secondUrl)
                .F0(new c<Bitmap>() {
                    @Override
                    public void e(Drawable placeholder) {
                        secondLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void f(Bitmap resource, f_2<? super Bitmap> transition) {
                        secondLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void h(Drawable errorDrawable) {
                        secondLoaded = true;
                        notifyIfBothLoaded();
                    }
                });
    }

    public void setListener(LoadedListener listener) {
        this.listener = listener;
    }
}
