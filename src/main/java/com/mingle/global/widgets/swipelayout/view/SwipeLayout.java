package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.mingle.global.widgets.swipelayout.listener.SwipeSwitchListener;

/**
 * A row whose content slides sideways to show a menu behind its end. The children are found by id
 * name: "swipeLayoutContent" (the row) and "swipeLayoutRight" (the end menu).
 */
public abstract class SwipeLayout extends FrameLayout {

    private static final int DURATION = 250;

    private final OverScroller scroller;
    private final int touchSlop;
    private View contentView;
    private View endMenuView;
    private SwipeSwitchListener swipeListener;
    private float downX;
    private float lastX;
    private boolean dragging;
    private boolean menuOpen;

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            String name = idName(child);
            if ("swipeLayoutContent".equals(name)) {
                contentView = child;
            } else if ("swipeLayoutRight".equals(name)) {
                endMenuView = child;
            }
        }
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    public void setSwipeListener(SwipeSwitchListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (endMenuView != null) {
            int start = contentView != null ? contentView.getRight() : right - left;
            endMenuView.layout(start, endMenuView.getTop(), start + endMenuView.getMeasuredWidth(), endMenuView.getBottom());
        }
    }

    private int menuWidth() {
        return endMenuView != null ? endMenuView.getWidth() : 0;
    }

    public void smoothOpenEndMenu() {
        smoothScrollTo(menuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        scroller.abortAnimation();
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        invalidate();
        setMenuOpen(x > 0);
    }

    private void setMenuOpen(boolean open) {
        if (open == menuOpen) {
            return;
        }
        menuOpen = open;
        if (swipeListener != null) {
            if (open) {
                swipeListener.endMenuOpened(this);
            } else {
                swipeListener.endMenuClosed(this);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (endMenuView != null && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                super.onTouchEvent(ev); // a tap that does not drag is the row's click
                return true;
            case MotionEvent.ACTION_MOVE:
                if (endMenuView == null || (!dragging && Math.abs(ev.getX() - downX) <= touchSlop)) {
                    break;
                }
                cancelLongPress(); // a drag is no tap
                setPressed(false);
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                dragging = true;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (getScrollX() > menuWidth() / 2) {
                        smoothOpenEndMenu();
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
}
