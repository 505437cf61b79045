package com.mingle.twine.views.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A text view that shows each {@code [img src=name/]} in its text as the drawable of that name, sized to the text. */
public class TextViewWithImages extends AppCompatTextView {
    private static final Pattern IMAGE_TAG = Pattern.compile("\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E");

    public TextViewWithImages(Context context) {
        super(context);
    }

    public TextViewWithImages(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewWithImages(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text == null || text.toString().indexOf("[img src=") < 0) {
            super.setText(text, type);
            return;
        }
        Spannable spannable = new SpannableString(text);
        Matcher matcher = IMAGE_TAG.matcher(text);
        int size = (int) getTextSize();
        while (matcher.find()) {
            int id = getResources().getIdentifier(matcher.group(1), "drawable", getContext().getPackageName());
            Drawable drawable = id == 0 ? null : ContextCompat.getDrawable(getContext(), id);
            if (drawable == null) continue;
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        super.setText(spannable, BufferType.SPANNABLE);
    }
}
