package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager whose pages hold swipe rows: a sideways drag on a row moves the row, not the page.
 */
public class SupportSwipeLayoutViewPager extends ViewPager {

    public SupportSwipeLayoutViewPager(Context context) {
        super(context);
    }

    public SupportSwipeLayoutViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        return v instanceof SwipeLayout || super.canScroll(v, checkV, dx, x, y);
    }
}
