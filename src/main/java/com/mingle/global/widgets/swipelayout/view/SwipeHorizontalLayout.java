package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;

public class SwipeHorizontalLayout extends SwipeLayout {

    public SwipeHorizontalLayout(Context context) {
        this(context, null);
    }

    public SwipeHorizontalLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeHorizontalLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
