/*
 * Warms Glide's cache with one or two images as bitmaps and tells one listener when the loads have
 * settled. A load counts as settled on success, on failure, or when its target is cleared before a
 * result arrives, so the listener also fires after errors. loadImage notifies as soon as its
 * single image settles. loadImages notifies only once both flags are set, through
 * notifyIfBothLoaded. Within this class the flags are only ever set to true, never cleared.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImagePreloader {
    public interface LoadedListener {
        void onLoaded();
    }

    /**
     * True once the first image, or the only one in loadImage, has settled. secondLoaded is only
     * used by loadImages.
     */
    private boolean firstLoaded;
    private boolean secondLoaded;
    private LoadedListener listener;

    /**
     * Only the request that settles second reaches the listener. If no listener is set at that
     * moment, the notification is dropped and not replayed later.
     */
    private void notifyIfBothLoaded() {
        if (firstLoaded && secondLoaded) {
            if (listener != null) {
                listener.onLoaded();
            }
        }
    }

    /**
     * Single-image variant: each outcome notifies directly, with no need to wait for a second
     * image.
     */
    public void loadImage(Context context, String url) {
        GlideApp.with(context)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        firstLoaded = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        firstLoaded = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }

                    // A clear after a result was already delivered returns early, so the listener
                    // is not called a second time for the same image.
                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {
                        if (firstLoaded) {
                            return;
                        }
                        firstLoaded = true;
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                });
    }

    /**
     * Starts two independent requests whose callbacks may arrive in either order. Whichever one
     * sets its flag last triggers the listener.
     */
    public void loadImages(Context context, String firstUrl, String secondUrl) {
        GlideApp.with(context)
                .asBitmap()
                .load(firstUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        firstLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        firstLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {
                        if (firstLoaded) {
                            return;
                        }
                        firstLoaded = true;
                        notifyIfBothLoaded();
                    }
                });

        GlideApp.with(context)
                .asBitmap()
                .load(secondUrl)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable placeholder) {
                        secondLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        secondLoaded = true;
                        notifyIfBothLoaded();
                    }

                    @Override
                    public void onLoadCleared(Drawable errorDrawable) {
                        // Same guard as the first target: a clear after the second image already
                        // settled must not notify again.
                        if (secondLoaded) {
                            return;
                        }
                        secondLoaded = true;
                        notifyIfBothLoaded();
                    }
                });
    }

    /**
     * Must be called before the loads settle, because notifications are not stored for a listener
     * that arrives late.
     */
    public void setListener(LoadedListener listener) {
        this.listener = listener;
    }
}
