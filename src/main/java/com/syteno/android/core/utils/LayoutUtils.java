package com.syteno.android.core.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.View;

import com.syteno.android.core.Constants;

public class LayoutUtils {

    public static int convertDpToPixel(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    public static Point getScreenSizeInPx(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Where the container of an ad sits on the screen, as one of the Constants.AD_POSITION_* values.
     */
    public static int getAdPosition(View container) {
        if (container == null || container.getWidth() == 0 || container.getHeight() == 0) {
            return Constants.AD_POSITION_UNKNOWN;
        }

        Point screen = getScreenSizeInPx(container.getContext());
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        int top = location[1];
        int bottom = top + container.getHeight();

        if (top >= screen.y) {
            return Constants.AD_POSITION_BELOW_FOLD;
        }
        if (container.getWidth() < screen.x / 2 && container.getHeight() > screen.y / 2) {
            return Constants.AD_POSITION_SIDEBAR;
        }
        if (top <= 0) {
            return Constants.AD_POSITION_HEADER;
        }
        if (bottom == screen.y) {
            return Constants.AD_POSITION_FOOTER;
        }
        return bottom <= screen.y ? Constants.AD_POSITION_ABOVE_FOLD : Constants.AD_POSITION_BELOW_FOLD;
    }
}
