package com.mingle.global.token;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tinted drawables for image views and backgrounds. "mutate" keeps the tint off the drawable's
 * shared state (other views using the same resource).
 */
public class TintUtils {

    // the color value of a theme attribute
    public static int resolveColor(Context context, int attr) {
        TypedArray a = context.obtainStyledAttributes(new int[]{attr});
        try {
            return a.getColor(0, 0);
        } finally {
            a.recycle();
        }
    }

    public static Drawable getTintedDrawable(Context context, int drawableRes, int colorRes) {
        return tinted(context, drawableRes, ContextCompat.getColor(context, colorRes), true);
    }

    // color is a color value
    public static void tint(ImageView view, int drawableRes, int color, boolean mutate) {
        view.setImageDrawable(tinted(view.getContext(), drawableRes, color, mutate));
    }

    public static void applyTint(ImageView view, int drawableRes, int colorRes, boolean mutate) {
        tint(view, drawableRes, ContextCompat.getColor(view.getContext(), colorRes), mutate);
    }

    public static void tintImage(ImageView view, int drawableRes, int colorRes, boolean mutate) {
        applyTint(view, drawableRes, colorRes, mutate);
    }

    public static void setTintedBackground(View view, int drawableRes, int colorRes) {
        view.setBackground(getTintedDrawable(view.getContext(), drawableRes, colorRes));
    }

    public static void applyTintedBackground(View view, int drawableRes, int colorRes) {
        setTintedBackground(view, drawableRes, colorRes);
    }

    public static void setBackgroundTint(View view, int drawableRes, int colorRes) {
        setTintedBackground(view, drawableRes, colorRes);
    }

    private static Drawable tinted(Context context, int drawableRes, int color, boolean mutate) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        if (drawable == null) {
            return null;
        }
        drawable = DrawableCompat.wrap(mutate ? drawable.mutate() : drawable);
        DrawableCompat.setTint(drawable, color);
        return drawable;
    }
}
