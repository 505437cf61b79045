/*
 * Loads a drawable resource through Glide and, once it is ready, sets it as a view's background;
 * the load follows the given context's lifecycle.
 */
package com.mingle.twine.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class BackgroundLoader {

    public static void setBackgroundFromResource(final Context context, final View view, final int resId) {
        // View is a context target
        GlideApp.with(context)
                .load(resId)
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        // Runs when Glide delivers the drawable; nothing is set if the load fails.
                        view.setBackground(drawable);
                    }
                });
    }

}
