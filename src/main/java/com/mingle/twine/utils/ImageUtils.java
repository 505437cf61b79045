/*
 * Loads a URL into an ImageView through GlideApp, doing nothing for a null view or URL; a given
 * drawable serves as the placeholder.
 */
package com.mingle.twine.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public class ImageUtils {

    public static void loadImage(ImageView iv, String url, Drawable errorDrawable) {
        if (iv == null || url == null) {
            return;
        }

        if (errorDrawable != null) {
            GlideApp.with(iv).load(url).placeholder(errorDrawable).into(iv);
        } else {
            GlideApp.with(iv.getContext()).load(url).into(iv);
        }

    }

}
