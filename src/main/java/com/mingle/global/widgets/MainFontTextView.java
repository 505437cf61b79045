/*
 * AppCompatTextView subclass whose three constructors forward to the superclass and then call
 * init, so setup placed in init runs whichever constructor is used.
 */
package com.mingle.global.widgets;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MainFontTextView extends AppCompatTextView {
    public MainFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MainFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MainFontTextView(Context context) {
        super(context);
        init();
    }

    private void init() {
    }
}
