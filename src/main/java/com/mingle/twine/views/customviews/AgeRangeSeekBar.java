package com.mingle.twine.views.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.mingle.UKCupid.R;

/** A bar with two thumbs choosing an age range between the lowest and the highest age allowed. */
public class AgeRangeSeekBar extends View {

    /** Hears the range chosen. */
    public interface OnRangeSeekListener {
        void onRangeSeek(AgeRangeSeekBar rangeSeekBar, int minValue, int maxValue);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private float absoluteMin = 18;
    private float absoluteMax = 100;
    private float currentMin = absoluteMin;
    private float currentMax = absoluteMax;
    private boolean draggingMin;
    private boolean dragging;
    private OnRangeSeekListener listener;

    public AgeRangeSeekBar(Context context) {
        this(context, null);
    }

    public AgeRangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        thumbRadius = 12 * density;
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(3 * density);
        rangePaint.setColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
        rangePaint.setStrokeWidth(3 * density);
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.tw_primaryColor));
    }

    public void setListener(OnRangeSeekListener listener) {
        this.listener = listener;
    }

    /** Sets the lowest and highest ages that can be chosen. */
    public void setRangeValues(int min, int max) {
        absoluteMin = min;
        absoluteMax = Math.max(min, max);
        currentMin = clamp(currentMin);
        currentMax = clamp(currentMax);
        invalidate();
    }

    public float getCurrentMin() {
        return currentMin;
    }

    public float getCurrentMax() {
        return currentMax;
    }

    public void setSelectedMinValue(int value) {
        currentMin = Math.min(clamp(value), currentMax);
        invalidate();
    }

    public void setSelectedMaxValue(int value) {
        currentMax = Math.max(clamp(value), currentMin);
        invalidate();
    }

    /** Redraws the range and tells the listener of it. */
    public void notifyRangeChanged(int minValue, int maxValue, boolean fromUser) {
        invalidate();
        if (listener != null) listener.onRangeSeek(this, minValue, maxValue);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(left(), y, right(), y, linePaint);
        float minX = toX(currentMin);
        float maxX = toX(currentMax);
        canvas.drawLine(minX, y, maxX, y, rangePaint);
        canvas.drawCircle(minX, y, thumbRadius, thumbPaint);
        canvas.drawCircle(maxX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                draggingMin = Math.abs(x - toX(currentMin)) <= Math.abs(x - toX(currentMax))
                        && !(currentMin == currentMax && x > toX(currentMax));
                dragging = true;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    moveThumb(event.getX());
                    notifyRangeChanged(Math.round(currentMin), Math.round(currentMax), true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveThumb(float x) {
        float value = Math.round(clamp(toValue(x)));
        if (draggingMin) currentMin = Math.min(value, currentMax);
        else currentMax = Math.max(value, currentMin);
        invalidate();
    }

    private float clamp(float value) {
        return Math.max(absoluteMin, Math.min(absoluteMax, value));
    }

    private float left() {
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float toX(float value) {
        float span = absoluteMax - absoluteMin;
        return span <= 0 ? left() : left() + (value - absoluteMin) / span * (right() - left());
    }

    private float toValue(float x) {
        float width = right() - left();
        return width <= 0 ? absoluteMin : absoluteMin + (x - left()) / width * (absoluteMax - absoluteMin);
    }
}
