package com.mingle.twine.utils.typeface;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that applies a typeface to the text it is attached to.
 */
public class TypefaceSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    /**
     * @param typeface the typeface to apply
     */
    public TypefaceSpan(Typeface typeface) {
        if (typeface == null) {
            throw new IllegalArgumentException("typeface is null");
        }
        this.typeface = typeface;
    }

    private void applyTypeface(Paint p) {
        Typeface old = p.getTypeface();
        // A null typeface counts as normal style 0, so nothing is faked.
        int oldStyle = old != null ? old.getStyle() : 0;

        // Fake the styles of the old typeface that the new one lacks
        int fake = oldStyle & ~typeface.getStyle();
        // Example: old BOLD_ITALIC (3) and new BOLD (1) give fake = 3 & ~1 = 2, so only italic is
        // faked.
        if ((fake & Typeface.BOLD) != 0) {
            p.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            // A negative skew slants the glyphs to the right, giving a synthetic italic.
            p.setTextSkewX(-0.25f);
        }

        p.setTypeface(typeface);
    }

    /**
     * Measuring and drawing apply the same changes, so laid-out widths match the drawn text.
     */
    @Override
    public void updateMeasureState(TextPaint ds) {
        applyTypeface(ds);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds);
    }
}
