// Stand-in for the Plaid-style colour helpers (io.plaidapp.util) the app was built with, not that code: written
// from the app's calls (status bar colour from a picture's palette, alpha-modified tints).
package io.plaidapp.util;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

public final class ColorUtils {
    public static final int IS_LIGHT = 0;
    public static final int IS_DARK = 1;
    public static final int LIGHTNESS_UNKNOWN = 2;

    private ColorUtils() {
    }

    /** The colour with its alpha set to {@code alpha} (0..1). */
    public static int modifyAlpha(int color, float alpha) {
        return (color & 0x00ffffff) | ((int) (alpha * 255) << 24);
    }

    /** The swatch covering the most pixels, or null when the palette has none. */
    public static Palette.Swatch getMostPopulousSwatch(Palette palette) {
        Palette.Swatch most = null;
        if (palette != null) {
            for (Palette.Swatch swatch : palette.getSwatches()) {
                if (most == null || swatch.getPopulation() > most.getPopulation()) most = swatch;
            }
        }
        return most;
    }

    /** IS_DARK or IS_LIGHT from the palette's most populous colour, LIGHTNESS_UNKNOWN when it has none. */
    public static int isDark(Palette palette) {
        Palette.Swatch swatch = getMostPopulousSwatch(palette);
        if (swatch == null) return LIGHTNESS_UNKNOWN;
        return swatch.getHsl()[2] < 0.5f ? IS_DARK : IS_LIGHT;
    }

    /** Whether the picture is dark, from its palette, or from the pixel at (x, y) when the palette can't tell. */
    public static boolean isDark(Bitmap bitmap, int x, int y) {
        int lightness = isDark(Palette.from(bitmap).maximumColorCount(3).generate());
        if (lightness != LIGHTNESS_UNKNOWN) return lightness == IS_DARK;
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(bitmap.getPixel(x, y), hsl);
        return hsl[2] < 0.5f;
    }

    /**
     * A scrim colour for {@code color}: its lightness pushed further the way the picture already goes (darker on
     * a dark picture, lighter on a light one) by {@code lightnessMultiplier}.
     */
    public static int scrimify(int color, boolean isDark, float lightnessMultiplier) {
        float[] hsl = new float[3];
        androidx.core.graphics.ColorUtils.colorToHSL(color, hsl);
        float factor = isDark ? 1f - lightnessMultiplier : 1f + lightnessMultiplier;
        hsl[2] = Math.max(0f, Math.min(1f, hsl[2] * factor));
        return androidx.core.graphics.ColorUtils.HSLToColor(hsl) & 0x00ffffff | (Color.alpha(color) << 24);
    }
}
