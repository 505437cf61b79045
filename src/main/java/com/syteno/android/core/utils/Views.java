package com.syteno.android.core.utils;

import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextPaint;
import android.widget.TextView;

public class Views {

    private static final String SAMPLE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789 ";

    /**
     * @return the maximum number of characters the text view accepts (its length filter), or Integer.MAX_VALUE
     */
    public static int getMaxLengthForTextView(TextView textView) {
        int maxLength = Integer.MAX_VALUE;
        InputFilter[] filters = textView.getFilters();
        if (filters != null) {
            for (InputFilter filter : filters) {
                if (filter instanceof InputFilter.LengthFilter) {
                    maxLength = Math.min(maxLength, ((InputFilter.LengthFilter) filter).getMax());
                }
            }
        }
        return maxLength;
    }

    /**
     * @return the area (px²) an average character takes with the given paint: mean width times line height
     */
    public static float getSingleCharArea(TextPaint paint) {
        float charWidth = paint.measureText(SAMPLE_CHARS) / SAMPLE_CHARS.length();
        Paint.FontMetrics metrics = paint.getFontMetrics();
        float lineHeight = metrics.descent - metrics.ascent + metrics.leading;
        return Math.max(charWidth * lineHeight, 1f);
    }
}
