package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list of swipe rows: touching one row closes the menu another row has open.
 */
public class SupportSwipeLayoutRecyclerView extends RecyclerView {

    public SupportSwipeLayoutRecyclerView(Context context) {
        super(context);
    }

    public SupportSwipeLayoutRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SupportSwipeLayoutRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View touched = findChildViewUnder(e.getX(), e.getY());
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != touched && child instanceof SwipeLayout && ((SwipeLayout) child).isMenuOpen()) {
                    ((SwipeLayout) child).smoothCloseMenu();
                }
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
