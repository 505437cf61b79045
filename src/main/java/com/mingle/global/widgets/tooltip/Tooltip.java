/*
 * Draws a full-screen dim overlay on the Activity's decor view, with a transparent hole cut around
 * a target view, and an optional border, connecting line and pointer bitmap. It then places a
 * description view beside the hole. Each onDraw reads the target's screen position and computes
 * the hole and the line's end point. The draw listener then adds the description view once,
 * positioned from that end point and clamped to the screen. show and showWithAnimation attach the
 * overlay, and dismiss and dismissWithAnimation detach it; all four check the isShowing flag and
 * require the context to be a non-finishing Activity.
 */
package com.mingle.global.widgets.tooltip;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mingle.global.token.DensityUtils;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * A tooltip that highlights a target view and shows a description view next to it
 */
public class Tooltip extends FrameLayout {

    /**
     * Fade length in milliseconds for both the show and the dismiss alpha animations.
     */
    private static final int FADE_ANIMATION_DURATION = 200;

    // hole
    private static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#99000000");
    private static final HoleStyle DEFAULT_HOLE_STYLE = HoleStyle.Circle;
    private static final int DEFAULT_HOLE_BACKGROUND_COLOR = Color.TRANSPARENT;
    private static final int DEFAULT_HOLE_BORDER_COLOR = Color.WHITE;
    private static final int DEFAULT_HOLE_BORDER_WIDTH = 0;
    private static final int DEFAULT_HOLE_PADDING = 0;
    private static final int DEFAULT_POINTER_GRAVITY = Gravity.CENTER;

    // connected line
    private static final int DEFAULT_CONNECTED_LINE_VISIBILITY = View.INVISIBLE;
    /**
     * With length 0 the line's stop point equals its start point, so the description sits right at
     * the hole's edge.
     */
    private static final int DEFAULT_CONNECTED_LINE_LENGTH = 0;

    // description
    private static final int DEFAULT_DESCRIPTION_GRAVITY = Gravity.BOTTOM;
    private static final int DEFAULT_DESCRIPTION_MARGIN = 0;

    /**
     * True while the overlay counts as visible; it guards show and dismiss against repeats and
     * gates touch handling. With animation it turns true only when the fade-in ends, and false as
     * soon as the fade-out starts.
     */
    private boolean isShowing = false;
    /**
     * When true, a down touch outside both the target and the description starts the animated
     * dismissal.
     */
    private boolean canceledOnTouchOutside = false;

    // hole background
    private int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;

    // hole
    private HoleStyle mHoleStyle = DEFAULT_HOLE_STYLE;
    private int mHoleBackgroundColor = DEFAULT_HOLE_BACKGROUND_COLOR;
    private int mHoleBorderColor = DEFAULT_HOLE_BORDER_COLOR;
    private int mHoleBorderWidth = DEFAULT_HOLE_BORDER_WIDTH;
    private int mHolePadding = DEFAULT_HOLE_PADDING;
    /**
     * Screen coordinates (x, y) of the target's top-left corner, refreshed on every onDraw and
     * used for all hole, line and pointer geometry.
     */
    private int[] mTargetViewPosition = new int[2];
    /**
     * When true, down touches on the target are left unconsumed so they can reach views beneath
     * the overlay.
     */
    private boolean mIsAllowClickOnTargetView = true;
    private boolean mIsAllowClickOnDescriptionView = true;

    private View mTargetView;

    // Description
    private View mDescriptionView;
    private int mDescriptionGravity = DEFAULT_DESCRIPTION_GRAVITY;
    private int mDescriptionMargin = DEFAULT_DESCRIPTION_MARGIN;

    // connected line
    private int mConnectedLineVisibility = DEFAULT_CONNECTED_LINE_VISIBILITY;
    private int mConnectedLineLength = DEFAULT_CONNECTED_LINE_LENGTH;
    /**
     * Line end points, written by drawDescriptionConnectedLine during onDraw. The stop point is
     * also the anchor addDescriptionView positions the description against, so it must be computed
     * before the description is added.
     */
    private int mConnectedLineStartX = 0;
    private int mConnectedLineStopX = 0;
    private int mConnectedLineStartY = 0;
    private int mConnectedLineStopY = 0;

    // Pointer
    private int mPointerResourceId;
    /**
     * Decoded from mPointerResourceId; stays null, so no pointer is drawn, until a non-zero
     * resource is set.
     */
    private Bitmap pointerBitmap;
    private int mPointerGravity = DEFAULT_POINTER_GRAVITY;

    private Context mContext;
    /**
     * Holds the canvas of the current onDraw call only; the draw helpers use it, so they must run
     * from onDraw.
     */
    private Canvas mCanvas;
    private Paint mBackgroundPaint;
    private Paint mHolePaint;
    private Paint mHoleBorderPaint;
    private Paint mConnectedLinePaint;
    private Paint mPointerPaint;

    private TooltipActionListener tooltipActionListener;

    // Animation
    private void onDismissAnimationEnd() {
        setVisibility(GONE);
        removeTooltip();
        if (tooltipActionListener != null) {
            tooltipActionListener.onNext();
        }
    }

    // Add a description view
    private void addDescriptionView() {
        // Runs from the draw listener after a draw in which the description is not yet a child, so
        // the connected line's stop point is already computed.
        if (mDescriptionView != null) {
            // calculate a position for description view
            mDescriptionView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int descriptionWidth = mDescriptionView.getMeasuredWidth();
            int descriptionHeight = mDescriptionView.getMeasuredHeight();

            // If the gravity is none of the four exact values, for example a combined TOP|LEFT, no
            // branch matches and the view starts at (0, 0) before clamping.
            int startX = 0;
            int startY = 0;
            // Each gravity aligns one side of the description with the line's stop point and
            // centers it on the other axis. Example for BOTTOM: stop point (540, 800) and a
            // 300x100 description give start (540 - 150, 800) = (390, 800).
            if (mDescriptionGravity == Gravity.LEFT) {
                startX = mConnectedLineStopX - descriptionWidth;
                startY = mConnectedLineStopY - descriptionHeight / 2;
            } else if (mDescriptionGravity == Gravity.TOP) {
                startX = mConnectedLineStopX - descriptionWidth / 2;
                startY = mConnectedLineStopY - descriptionHeight;
            } else if (mDescriptionGravity == Gravity.RIGHT) {
                startX = mConnectedLineStopX;
                startY = mConnectedLineStopY - descriptionHeight / 2;
            } else if (mDescriptionGravity == Gravity.BOTTOM) {
                startX = mConnectedLineStopX - descriptionWidth / 2;
                startY = mConnectedLineStopY;
            }

            // fix a position if a description view out of a screen
            Point point = DensityUtils.getScreenSize(getContext());
            int diffPos = (int) DensityUtils.dpToPx(getContext(), 1.0F);
            if (startX + descriptionWidth + mDescriptionMargin * 2 >= point.x) {
                startX = point.x - descriptionWidth - diffPos - mDescriptionMargin * 2;
            }
            if (startX < 0) {
                startX = mDescriptionMargin;
            }

            if (startY + descriptionHeight + mDescriptionMargin * 2 >= point.y) {
                startY = point.y - descriptionHeight - diffPos - mDescriptionMargin * 2;
            }
            if (startY < 0) {
                startY = mDescriptionMargin;
            }

            // A description at least as wide or as tall as the screen is shrunk to the screen size
            // minus twice the margin on that axis.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            if (descriptionWidth >= point.x) {
                layoutParams.width = point.x - mDescriptionMargin * 2;
            }

            if (descriptionHeight >= point.y) {
                layoutParams.height = point.y - mDescriptionMargin * 2;
            }

            // The position is applied through left and top margins inside this FrameLayout, so the
            // coordinates are relative to the overlay's top-left corner.
            layoutParams.setMargins(startX, startY, 0, 0);
            addView(mDescriptionView, layoutParams);
        }
    }

    private void addTooltip() {
        // Attaches the overlay to the window's decor view so it covers the whole activity; every
        // caller checks that mContext is an Activity before this cast.
        ViewGroup decor = (ViewGroup) ((Activity) mContext).getWindow().getDecorView();
        decor.addView(this);
    }

    /**
     * End action of the fade-in: isShowing is set only now, so touches during the fade skip the
     * pass-through and dismissal logic.
     */
    private void onShowAnimationEnd() {
        setAlpha(1.0f);
        isShowing = true;
    }

    // Draw the background with a hole around the target view
    private void drawBackgroundWithHole() {
        // draw rectangular hole
        if (mHoleStyle == HoleStyle.Rectangle) {
            // The first draw, with the CLEAR paint, erases the dim fill inside the padded
            // rectangle. The second strokes a border over the same bounds.
            mCanvas.drawRect(mTargetViewPosition[0] - mHolePadding, mTargetViewPosition[1] - mHolePadding, mTargetViewPosition[0] + mTargetView.getWidth() + mHolePadding, mTargetViewPosition[1] + mTargetView.getHeight() + mHolePadding, mHolePaint);
            mCanvas.drawRect(mTargetViewPosition[0] - mHolePadding, mTargetViewPosition[1] - mHolePadding, mTargetViewPosition[0] + mTargetView.getWidth() + mHolePadding, mTargetViewPosition[1] + mTargetView.getHeight() + mHolePadding, mHoleBorderPaint);

            // draw round hole
        } else if (mHoleStyle == HoleStyle.Circle) {
            // The circle's radius is half the larger side plus the padding. Example: a 200x80
            // target with padding 10 gives a radius of 110, centered on the target's center.
            int holeRadius = 0;

            if (mTargetView.getHeight() > mTargetView.getWidth()) {
                holeRadius = mTargetView.getHeight() / 2 + mHolePadding;
            } else {
                holeRadius = mTargetView.getWidth() / 2 + mHolePadding;
            }

            mCanvas.drawCircle(mTargetViewPosition[0] + mTargetView.getWidth() / 2, mTargetViewPosition[1] + mTargetView.getHeight() / 2, holeRadius, mHolePaint);
            mCanvas.drawCircle(mTargetViewPosition[0] + mTargetView.getWidth() / 2, mTargetViewPosition[1] + mTargetView.getHeight() / 2, holeRadius, mHoleBorderPaint);
        }
    }

    // Draw a connected line to a description view
    private void drawDescriptionConnectedLine() {
        // Recomputes the same radius as drawBackgroundWithHole, so the line starts exactly at the
        // hole's edge on the gravity side and extends outward by mConnectedLineLength.
        if (mHoleStyle == HoleStyle.Circle) {
            int holeRadius = 0;
            if (mTargetView.getHeight() > mTargetView.getWidth()) {
                holeRadius = mTargetView.getHeight() / 2 + mHolePadding;
            } else {
                holeRadius = mTargetView.getWidth() / 2 + mHolePadding;
            }

            // Example for LEFT, with the target at (100, 400), size 200x80 and radius 110: start x
            // = 100 + 100 - 110 = 90, stop x = 90 - length, and y = 440 for both points.
            if (mDescriptionGravity == Gravity.LEFT) {
                mConnectedLineStartX = mTargetViewPosition[0] + mTargetView.getWidth() / 2 - holeRadius;
                mConnectedLineStopX = mTargetViewPosition[0] + mTargetView.getWidth() / 2 - holeRadius - mConnectedLineLength;
                mConnectedLineStartY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
                mConnectedLineStopY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
            } else if (mDescriptionGravity == Gravity.TOP) {
                mConnectedLineStartX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStopX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStartY = mTargetViewPosition[1] + mTargetView.getHeight() / 2 - holeRadius;
                mConnectedLineStopY = mTargetViewPosition[1] + mTargetView.getHeight() / 2 - holeRadius - mConnectedLineLength;
            } else if (mDescriptionGravity == Gravity.RIGHT) {
                mConnectedLineStartX = mTargetViewPosition[0] + mTargetView.getWidth() / 2 + holeRadius;
                mConnectedLineStopX = mTargetViewPosition[0] + mTargetView.getWidth() / 2 + holeRadius + mConnectedLineLength;
                mConnectedLineStartY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
                mConnectedLineStopY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
            } else if (mDescriptionGravity == Gravity.BOTTOM) {
                mConnectedLineStartX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStopX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStartY = mTargetViewPosition[1] + mTargetView.getHeight() / 2 + holeRadius;
                mConnectedLineStopY = mTargetViewPosition[1] + mTargetView.getHeight() / 2 + holeRadius + mConnectedLineLength;
            }
        } else if (mHoleStyle == HoleStyle.Rectangle) {
            // The rectangle style starts the line at the padded rectangle's edge. Horizontal lines
            // use the target's vertical center, and vertical lines use its horizontal center.
            if (mDescriptionGravity == Gravity.LEFT) {
                mConnectedLineStartX = mTargetViewPosition[0] - mHolePadding;
                mConnectedLineStopX = mTargetViewPosition[0] - mHolePadding - mConnectedLineLength;
                mConnectedLineStartY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
                mConnectedLineStopY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
            } else if (mDescriptionGravity == Gravity.TOP) {
                mConnectedLineStartX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStopX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStartY = mTargetViewPosition[1] - mHolePadding;
                mConnectedLineStopY = mTargetViewPosition[1] - mHolePadding - mConnectedLineLength;
            } else if (mDescriptionGravity == Gravity.RIGHT) {
                mConnectedLineStartX = mTargetViewPosition[0] + mTargetView.getWidth() + mHolePadding;
                mConnectedLineStopX = mTargetViewPosition[0] + mTargetView.getWidth() + mHolePadding + mConnectedLineLength;
                mConnectedLineStartY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
                mConnectedLineStopY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;
            } else if (mDescriptionGravity == Gravity.BOTTOM) {
                mConnectedLineStartX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStopX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
                mConnectedLineStartY = mTargetViewPosition[1] + mTargetView.getHeight() + mHolePadding;
                mConnectedLineStopY = mTargetViewPosition[1] + mTargetView.getHeight() + mHolePadding + mConnectedLineLength;
            }
        }

        // The coordinates above are updated even when the line is hidden, because
        // addDescriptionView relies on them.
        if (mDescriptionView != null && mConnectedLineVisibility == View.VISIBLE) {
            mCanvas.drawLine(mConnectedLineStartX, mConnectedLineStartY, mConnectedLineStopX, mConnectedLineStopY, mConnectedLinePaint);
        }
    }

    // Draw a pointer to a target view
    private void drawPointer() {
        if (pointerBitmap == null) {
            return;
        }

        // These defaults are overwritten in every branch that draws; for a gravity other than
        // CENTER, LEFT or RIGHT nothing is drawn.
        int left = mTargetViewPosition[0];
        int top = mTargetViewPosition[1];
        int right = mTargetViewPosition[0] + mTargetView.getWidth();
        int bottom = mTargetViewPosition[1];

        int centerX = mTargetViewPosition[0] + mTargetView.getWidth() / 2;
        int centerY = mTargetViewPosition[1] + mTargetView.getHeight() / 2;

        // CENTER centers the bitmap on the target. LEFT aligns the bitmap's left edge with the
        // target's left edge, and RIGHT aligns its right edge with the target's right edge; both
        // are vertically centered. The destination rect matches the bitmap's own pixel size, apart
        // from integer halving.
        if (mPointerGravity == Gravity.CENTER) {
            left = centerX - pointerBitmap.getWidth() / 2;
            top = centerY - pointerBitmap.getHeight() / 2;
            right = centerX + pointerBitmap.getWidth() / 2;
            bottom = centerY + pointerBitmap.getHeight() / 2;
            Rect rect = new Rect(left, top, right, bottom);
            mCanvas.drawBitmap(pointerBitmap, null, rect, mPointerPaint);
        } else if (mPointerGravity == Gravity.LEFT) {
            right = left + pointerBitmap.getWidth();
            top = centerY - pointerBitmap.getHeight() / 2;
            bottom = centerY + pointerBitmap.getHeight() / 2;
            Rect rect = new Rect(left, top, right, bottom);
            mCanvas.drawBitmap(pointerBitmap, null, rect, mPointerPaint);
        } else if (mPointerGravity == Gravity.RIGHT) {
            left = right - pointerBitmap.getWidth();
            top = centerY - pointerBitmap.getHeight() / 2;
            bottom = centerY + pointerBitmap.getHeight() / 2;
            Rect rect = new Rect(left, top, right, bottom);
            mCanvas.drawBitmap(pointerBitmap, null, rect, mPointerPaint);
        }
    }

    private void initialize(Context context) {
        this.mContext = context;

        // ViewGroups skip onDraw by default; this enables it, so the overlay is painted.
        setWillNotDraw(false);
        // A software layer makes the CLEAR transfer mode of the hole paint erase pixels of this
        // view's own drawing.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setStyle(Paint.Style.FILL);
        mBackgroundPaint.setColor(mBackgroundColor);
        mBackgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mHolePaint = new Paint();
        mHolePaint.setColor(mHoleBackgroundColor);
        // CLEAR mode sets the covered pixels to transparent regardless of the paint's color, which
        // is what cuts the hole.
        mHolePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mHolePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mHoleBorderPaint = new Paint();
        mHoleBorderPaint.setStyle(Paint.Style.STROKE);
        mHoleBorderPaint.setStrokeWidth(mHoleBorderWidth);
        mHoleBorderPaint.setColor(mHoleBorderColor);
        mHoleBorderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        // The connected line takes the border's width and color when it is created;
        // setHoleBorderWidth updates both widths together.
        mConnectedLinePaint = new Paint();
        mConnectedLinePaint.setStyle(Paint.Style.STROKE);
        mConnectedLinePaint.setStrokeWidth(mHoleBorderWidth);
        mConnectedLinePaint.setColor(mHoleBorderColor);
        mConnectedLinePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        mPointerPaint = new Paint();
        mPointerPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    public Tooltip(Context context) {
        super(context);

        initialize(context);
    }

    public Tooltip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        initialize(context);
    }

    public Tooltip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initialize(context);
    }

    /**
     * Compares the event's raw screen coordinates against the view's on-screen bounds, with the
     * edges inclusive; a null view yields false.
     */
    private boolean isMotionEventWithinView(MotionEvent motionEvent, View viewToCheck) {
        boolean isWithin = false;
        if (viewToCheck != null) {
            int lc[] = new int[2];
            viewToCheck.getLocationOnScreen(lc);
            if ((motionEvent.getRawY() >= lc[1]) && (motionEvent.getRawY() <= (lc[1] + viewToCheck.getHeight())) && motionEvent.getRawX() >= lc[0] && motionEvent.getRawX() <= (lc[0] + viewToCheck.getWidth())) {
                isWithin = true;
            }
        }

        return isWithin;
    }

    /**
     * Detaches the overlay from whatever parent currently holds it, and does nothing if it is
     * already detached.
     */
    private void removeTooltip() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    /**
     * Immediate, unanimated dismissal. It does nothing unless the overlay is showing and the
     * context is a live Activity, and it notifies the listener synchronously after removal.
     */
    public void dismiss() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (isShowing) {
                setVisibility(GONE);
                removeTooltip();
                isShowing = false;

                if (tooltipActionListener != null) {
                    tooltipActionListener.onNext();
                }
            }
        }
    }

    /**
     * Clears isShowing before the fade, so a second call or a touch can't start another dismissal.
     * The removal and the listener call happen in onDismissAnimationEnd.
     */
    public void dismissWithAnimation() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (isShowing) {
                isShowing = false;

                ViewPropertyAnimatorCompat animator = ViewCompat.animate(Tooltip.this);
                animator.alpha(0.0f);
                animator.setDuration(FADE_ANIMATION_DURATION);
                animator.withEndAction(Tooltip.this::onDismissAnimationEnd);
            }
        }
    }

    public View getDescriptionView() {
        return mDescriptionView;
    }

    public int getHolePadding() {
        return mHolePadding;
    }

    public HoleStyle getHoleStyle() {
        return mHoleStyle;
    }

    public View getTargetView() {
        return mTargetView;
    }

    public boolean isIsAllowClickOnDescriptionView() {
        return mIsAllowClickOnDescriptionView;
    }

    public boolean isShowing() {
        return isShowing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Saved for the draw helpers below, which draw into it instead of taking it as a
        // parameter.
        mCanvas = canvas;

        // Clears the canvas, then fills it with the dim color on every frame, so the hole drawn
        // next is cut into a fresh background.
        mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        mCanvas.drawColor(mBackgroundColor);
        if (mTargetView != null) {
            // Screen coordinates are used directly as canvas coordinates, which lines up when the
            // overlay on the decor view starts at the screen's top-left corner.
            mTargetView.getLocationOnScreen(mTargetViewPosition);

            // Order matters: the line step writes the stop point that the draw listener below uses
            // to place the description.
            drawBackgroundWithHole();
            drawDescriptionConnectedLine();
            drawPointer();
        }

        // Fires after every draw, but the listener adds the description view only while it is not
        // yet a child. Later changes to the gravity or margin therefore don't move it.
        mOnDrawListener.onDrawFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is examined; every other action falls through to the final return and
        // is consumed.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (isShowing) {
                // The user can interact with the target view
                if (isMotionEventWithinView(event, mTargetView) && mIsAllowClickOnTargetView) {
                    // Returning false leaves the event unconsumed, so it can reach the view under
                    // the overlay.
                    return false;
                }

                // The user can interact with the description view
                if (isMotionEventWithinView(event, mDescriptionView) && mIsAllowClickOnDescriptionView) {
                    return false;
                }

                // Dismiss a Tooltip when the user touches an outside view
                if (!isMotionEventWithinView(event, mTargetView) && !isMotionEventWithinView(event, mDescriptionView)) {
                    if (canceledOnTouchOutside) {
                        dismissWithAnimation();
                    }
                }
            }
        }

        return true;
    }

    @Override
    public void setBackgroundColor(int color) {
        // The color becomes the dim fill painted in onDraw, not a normal view background.
        this.mBackgroundColor = color;
        mBackgroundPaint.setColor(color);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setConnectedLineLength(int length) {
        this.mConnectedLineLength = length;
    }

    public void setConnectedLineVisibility(int visibility) {
        this.mConnectedLineVisibility = visibility;
    }

    public void setDescriptionGravity(int gravity) {
        this.mDescriptionGravity = gravity;
    }

    public void setDescriptionMargin(int margin) {
        this.mDescriptionMargin = margin;
    }

    /**
     * Should be set before the first draw, because the draw listener adds the view to this overlay
     * once.
     */
    public void setDescriptionView(View descriptionView) {
        this.mDescriptionView = descriptionView;
    }

    public void setHoleBackgroundColor(int color) {
        // initialize copied the values into the paints only once, so each setter updates its paint
        // as well.
        this.mHoleBackgroundColor = color;
        mHolePaint.setColor(mHoleBackgroundColor);
    }

    public void setHoleBorderColor(int color) {
        this.mHoleBorderColor = color;
        mHoleBorderPaint.setColor(mHoleBorderColor);
    }

    public void setHoleBorderWidth(int width) {
        this.mHoleBorderWidth = width;
        mHoleBorderPaint.setStrokeWidth(width);
        mConnectedLinePaint.setStrokeWidth(mHoleBorderWidth);
    }

    public void setHolePadding(int holePadding) {
        this.mHolePadding = holePadding;
    }

    public void setHoleStyle(HoleStyle holeStyle) {
        this.mHoleStyle = holeStyle;
    }

    public void setIsAllowClickOnDescriptionView(boolean isAllowClickOnDescriptionView) {
        this.mIsAllowClickOnDescriptionView = isAllowClickOnDescriptionView;
    }

    public void setIsAllowClickOnTargetView(boolean isAllowClickOnTargetView) {
        this.mIsAllowClickOnTargetView = isAllowClickOnTargetView;
    }

    /**
     * Expects exactly Gravity.CENTER, LEFT or RIGHT; any other value draws no pointer.
     */
    public void setPointerGravity(int pointerGravity) {
        this.mPointerGravity = pointerGravity;
    }

    public void setPointerResourceId(int pointerResourceId) {
        this.mPointerResourceId = pointerResourceId;

        // A zero id leaves any previously decoded bitmap in place.
        if (mPointerResourceId != 0) {
            pointerBitmap = BitmapFactory.decodeResource(getResources(), mPointerResourceId);
        }
    }

    public void setTargetView(View target) {
        // A null target is ignored, so the current target can't be cleared through this method.
        if (target != null) {
            this.mTargetView = target;
        }
    }

    public void setTooltipActionListener(TooltipActionListener tooltipActionListener) {
        this.tooltipActionListener = tooltipActionListener;
    }

    public void show() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            // Sets isShowing at once, unlike showWithAnimation, which waits for the fade to end.
            if (!isShowing) {
                addTooltip();

                isShowing = true;
            }
        }
    }

    public void showWithAnimation() {
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            if (!isShowing) {
                addTooltip();

                // Starts fully transparent so the animation fades the overlay in from 0 to 1.
                setAlpha(0.0f);

                ViewPropertyAnimatorCompat animator = ViewCompat.animate(Tooltip.this);
                animator.alpha(1.0f);
                animator.setDuration(FADE_ANIMATION_DURATION);
                animator.withEndAction(Tooltip.this::onShowAnimationEnd);
            }
        }
    }

    public interface OnDrawListener {
        public void onDrawFinished();
    }

    public enum HoleStyle {
        Circle,
        Rectangle
    }

    /**
     * Adds the description only when it is not yet a child; indexOfChild returns -1 for a view
     * that is not a child.
     */
    private OnDrawListener mOnDrawListener = new OnDrawListener() {
        @Override
        public void onDrawFinished() {
            if (mDescriptionView != null && indexOfChild(mDescriptionView) == -1) {
                addDescriptionView();
            }
        }
    };
}
