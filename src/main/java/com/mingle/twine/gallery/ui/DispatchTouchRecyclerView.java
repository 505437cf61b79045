package com.mingle.twine.gallery.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The media grid of the gallery panel. While the grid is scrolled to its top it lets its parent
 * (the draggable panel) take a downward drag; otherwise it keeps the touches to scroll itself.
 */
public class DispatchTouchRecyclerView extends RecyclerView {
    private float downY;

    public DispatchTouchRecyclerView(Context context) {
        super(context);
    }

    public DispatchTouchRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DispatchTouchRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        ViewParent parent = getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY = event.getY();
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean draggingDown = event.getY() > downY;
                    parent.requestDisallowInterceptTouchEvent(!(draggingDown && !canScrollVertically(-1)));
                    break;
                default:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
