package com.mingle.twine.views.customviews.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A photo view that, while not zoomed, can be dragged away: it follows the finger and shrinks (down to its
 * minimum scale) as it goes; let go far enough and it asks its exit listener to close, else it springs back.
 */
public class DragPhotoView extends PhotoView {
    private static final long RESTORE_DURATION = 200L;

    /** Hears that the photo was dragged away. */
    public interface OnExitListener {
        void onExit(DragPhotoView view, float translateX, float translateY, float scale, float photoScale);
    }

    private final int touchSlop;
    private float minScale = 0.5f;
    private float downX;
    private float downY;
    private boolean dragging;
    private OnExitListener exitListener;

    public DragPhotoView(Context context) {
        this(context, null);
    }

    public DragPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnExitListener(OnExitListener listener) {
        exitListener = listener;
    }

    /** The scale the photo shrinks to at most while dragged. */
    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public boolean isDragging() {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getScale() > 1f || event.getPointerCount() > 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                if (!dragging && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                    dragging = true;
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    setTranslationX(dx);
                    setTranslationY(dy);
                    float scale = Math.max(minScale, 1f - Math.abs(dy) / Math.max(1, getHeight()));
                    setScaleX(scale);
                    setScaleY(scale);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (Math.abs(getTranslationY()) > getHeight() / 6f && exitListener != null) {
                        exitListener.onExit(this, getTranslationX(), getTranslationY(), getScaleX(), getScale());
                    } else {
                        animate().translationX(0f).translationY(0f).scaleX(1f).scaleY(1f)
                                .setDuration(RESTORE_DURATION).start();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
