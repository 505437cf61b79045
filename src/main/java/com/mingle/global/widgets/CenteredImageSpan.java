/*
 * Image span that, when layout asks for its size, rewrites the line's font metrics so the line is
 * as tall as the drawable. The font's ascent-to-descent proportion is kept. The drawable is
 * fetched through a weakly held cache.
 */
package com.mingle.global.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenteredImageSpan extends ImageSpan {

    private WeakReference<Drawable> mDrawableRef;
    private Context context;
    private int drawableRes;
    private boolean useAppTheme;


    public CenteredImageSpan(Context context, int drawableRes){
        super(context, drawableRes);
        this.context = context;
        this.drawableRes = drawableRes;
        this.useAppTheme = false;
    }

    public CenteredImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }


    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        Float originalDrawableSize = Float.valueOf(rect.height());

        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.descent - fmPaint.ascent;
            // Example: a 48 px drawable with font ascent -24 and descent 8 gives fontHeight 32 and
            // ratio 1.5. Ascent then becomes -36 and descent 12, and intValue truncates toward
            // zero.
            float scaleRatio = originalDrawableSize/fontHeight;

            fm.ascent = Float.valueOf(fmPaint.ascent * scaleRatio).intValue();
            fm.descent = Float.valueOf(fmPaint.descent * scaleRatio).intValue();
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }

        // The reported width is the drawable's right bound.
        return rect.right;
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = mDrawableRef;
        Drawable d = null;

        if (wr != null)
            d =  wr.get();

        // Refetched when nothing is cached yet or garbage collection has cleared the weak
        // reference.
        if (d == null) {
            d = getDrawable();
            mDrawableRef = new WeakReference<>(d);
        }

        return d;
    }

}
