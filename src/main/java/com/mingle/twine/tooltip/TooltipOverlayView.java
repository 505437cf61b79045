package com.mingle.twine.tooltip;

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
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mingle.global.token.AppUtils;
import com.mingle.global.widgets.tooltip.TooltipActionListener;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public class TooltipOverlayView extends FrameLayout {
    /**
     * Alpha 0x99 is 153 of 255, so the scrim is roughly 60% opaque black over the screen.
     */
    private static final int DEFAULT_SCRIM_COLOR = Color.parseColor("#99000000");
    private static final HoleStyle DEFAULT_HOLE_STYLE = HoleStyle.Circle;
    /**
     * Context varibale
     */
    private Context context;
    /**
     * True if is showing tooltip.
     */
    private boolean tooltipShowing = false;
     /**
     * Scrim color property.
     * This is the background color of tooltip view.
     */
    private int scrimColor = DEFAULT_SCRIM_COLOR;
    /**
     * Holestyle property
     */
    private HoleStyle holeStyle = DEFAULT_HOLE_STYLE;
    /**
     * Hole background color property
     */
    private int holeBackgroundColor = Color.TRANSPARENT;
    /**
     * Hole border color property
     */
    private int holeBorderColor = Color.WHITE;
    /**
     * Hole border width property
     */
    private int holeBorderWidth = 0;
    /**
     * Hole padding property
     */
    private int holePadding = 0;
    /**
     * The view captured.
     */
    private View targetView;
    /**
     * The description view.
     */
    private View descriptionView;
    /**
     * TargetView location
     */
    private int[] targetLocation = new int[2];

    /**
     * True if user can press on target view.
     */
    private boolean allowClickOnTargetView = true;
    /**
     * True if user can press on description view.
     */
    private boolean allowClickOnDescriptionView = true;
    /**
     * True to dismiss tooltip on press outside.
     */
    private boolean canceledOnTouchOutside = false;
    /**
     * Description view gravity.
     */
    private int descriptionGravity = Gravity.BOTTOM;
    /**
     * Description view margin
     */
    private int descriptionMargin = 0;
    /**
     * Connected line visibility property
     */
    private int connectedLineVisibility = View.INVISIBLE;
    /**
     * Connected line length property
     */
    private int connectedLineLength = 0;

    /**
     * A set of points to declare the line and use in canvas.drawLine method
     */
    private int lineStartX = 0;
    /**
     * The end point also anchors the description view in positionDescriptionView, so it is
     * computed even when the line itself is not drawn.
     */
    private int lineEndX = 0;
    private int lineStartY = 0;
    private int lineEndY = 0;

    /**
     * The pointer resource id.
     */
    private int pointerResourceId;
    /**
     * The pointer bitmap.
     */
    private Bitmap pointerBitmap;
    /**
     * The pointer gravity.
     */
    private int pointerGravity = Gravity.CENTER;
    /**
     * Canvas.
     */
    private Canvas canvas;
    /**
     * To draw canvas.
     */
    private Paint backgroundPaint;
    /**
     * To draw hole.
     */
    private Paint holePaint;
    /**
     * To draw border in hole.
     */
    private Paint borderPaint;
    /**
     * To draw line.
     */
    private Paint linePaint;
    /**
     * To draw bitmap.
     */
    private Paint bitmapPaint;
    /**
     * Action listener
     */
    private TooltipActionListener actionListener;

    /**
     * On draw finished listener.
     */
    public interface OnDrawFinishedListener {
        void onDrawFinished();
    }

    /**
     * Runs at the end of every draw but adds the description view only once, on the first draw
     * after the line end is known. Later changes to gravity, margin or target do not move a
     * description view that is already added.
     */
    private OnDrawFinishedListener drawListener = new OnDrawFinishedListener() {
        @Override
        public void onDrawFinished() {
            // Positioning needs lineEndX and lineEndY from computeConnectedLine, which only onDraw
            // fills in, so it cannot happen before the first draw.
            if(descriptionView != null && indexOfChild(descriptionView) == -1){
                positionDescriptionView();
            }
        }
    };

    public enum HoleStyle{
        Circle, Rectangle
    }

    /**
     * Only an Activity context can be shown, because show and dismiss do nothing for any other
     * context.
     */
    public TooltipOverlayView(Context context) {
        super(context);
        initPaints(context);
    }

    public View getDescriptionView() {
        return descriptionView;
    }

    public int getHolePadding() {
        return holePadding;
    }

    public HoleStyle getHoleStyle() {
        return holeStyle;
    }

    public View getTargetView() {
        return targetView;
    }

    public boolean isShowing() {
        return tooltipShowing;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clearing first wipes the previous frame. The scrim goes down next so the hole, border,
        // line and pointer drawn after it are layered on top in that order.
        super.onDraw(canvas);
        this.canvas = canvas;
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //Draw background
        this.canvas.drawColor(this.scrimColor);
        // Without a target only the scrim is drawn, and the line end stays at its last values
        // (initially 0,0), which is where the description view will then anchor.
        if(targetView!=null){
            this.drawHole();
            this.computeConnectedLine();
            this.drawPointer();
        }
        this.drawListener.onDrawFinished();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected. Returning false there passes the whole gesture to the
        // views below, while every other event falls through to return true and is swallowed.
        if(event.getAction()==MotionEvent.ACTION_DOWN) {
            if(tooltipShowing){
                //If user touches the target view AND clicks on target are allowed, let the touch pass through
                if(isTouchInsideView(event,targetView) && allowClickOnTargetView)
                    return false; // return if inside view

                //If user touches the description view AND clicks on description are allowed, let the touch pass through
                if (isTouchInsideView(event, descriptionView) && allowClickOnDescriptionView)
                    return false;

                //If user touch on outside view AND enable dismiss then dismiss tooltip
                if(!isTouchInsideView(event, targetView) && !isTouchInsideView(event, descriptionView) && canceledOnTouchOutside){
                    // Dismiss happens only when the touch misses both views. A touch inside a view
                    // whose clicks are disallowed is just consumed.
                    dismissWithAnimation();
                }
            }
        }
        // While the fade-in runs, tooltipShowing is still false, so touches are consumed with no
        // pass-through or dismiss.
        return true;
    }

    /**
     * Set the connected line length
     *
     * <p> Use is along with setConnectedLineVisibility
     * @see #setConnectedLineVisibility(int)
     *
     * @param length
     */
    public void setConnectedLineLength(int length){
        connectedLineLength = length;
    }
    /**
     * Set the connected line visibility
     * @param visibility the line visibility.
     *                   <p>Default value is invisible
     */
    public void setConnectedLineVisibility(int visibility){
        connectedLineVisibility = visibility;
    }

    /**
     * Set the description gravity
     * @param gravity Use Gravity to declare.
     *                <ul>
     *                <li>Gravity.LEFT</li>
     *                <li>Gravity.TOP</li>
     *                <li>Gravity.RIGHT</li>
     *                <li>Gravity.BOTTOM</li>
     *                </ul>
     *                <p>Default is BOTTOM
     */
    public void setDescriptionGravity(int gravity){
        this.descriptionGravity = gravity;
    }

    /**
     * The description view margin
     * @param margin
     */
    public void setDescriptionMargin(int margin){
        descriptionMargin = margin;
    }

    /**
     * Set the description view
     * @param view
     */
    public void setDescriptionView(View view){
        this.descriptionView = view;
    }

    /**
     * The back ground of canvas
     * @param scrimColor
     */
    @Override
    public void setBackgroundColor(int scrimColor){
        // The View background is not set. The scrim is painted in onDraw from scrimColor instead.
        this.scrimColor = scrimColor;
        backgroundPaint.setColor(scrimColor);
    }

    /**
     * This is the background color of hole (Target View)
     * @param holeBackgroundColor
     */
    public void setHoleBackgroundColor(int holeBackgroundColor){
        this.holeBackgroundColor = holeBackgroundColor;
        holePaint.setColor(holeBackgroundColor);
    }

    /**
     * The border color of hole
     * @param holeBorderColor
     */
    public void setHoleBorderColor(int holeBorderColor){
        this.holeBorderColor = holeBorderColor;
        borderPaint.setColor(holeBorderColor);
    }

    /**
     * The border width of hole
     * @param holeBorderWidth
     */
    public void setHoleBorderWidth(int holeBorderWidth){
        this.holeBorderWidth = holeBorderWidth;
        borderPaint.setStrokeWidth(holeBorderWidth);
        // The connecting line shares the border's stroke width.
        linePaint.setStrokeWidth(this.holeBorderWidth);
    }

    /**
     * Set the padding of target view
     * @param holePadding
     */
    public void setHolePadding(int holePadding){
        this.holePadding = holePadding;
    }

    /**
     * The shape of hole style. Circle or Rectangle
     * @param holeStyle
     */
    public void setHoleStyle(HoleStyle holeStyle){
        this.holeStyle = holeStyle;
    }

    /**
     * If this is true, touches on the description view pass through to it,
     * otherwise they are consumed by the tooltip
     * @param allowClickOnDescriptionView
     */
    public void setIsAllowClickOnDescriptionView(boolean allowClickOnDescriptionView){
        this.allowClickOnDescriptionView = allowClickOnDescriptionView;
    }

    /**
     * If this is true, touches on the target view pass through to it,
     * otherwise they are consumed by the tooltip
     * @param allowClickOnTargetView
     */
    public void setIsAllowClickOnTargetView(boolean allowClickOnTargetView){
        this.allowClickOnTargetView = allowClickOnTargetView;
    }

    /**
     * Set the pointer gravity.
     * This is default at the center of target view
     * Other gravity: LEFT, RIGHT
     * @param gravity
     */
    public void setPointerGravity(int gravity){
        this.pointerGravity = gravity;
    }

    /**
     * Set the pointer resource Id
     * @param resourceId
     */
    public void setPointerResourceId(int resourceId){
        this.pointerResourceId = resourceId;
        // A resource id of 0 leaves any previously decoded pointer bitmap in place.
        if(pointerResourceId!=0){
            this.pointerBitmap = BitmapFactory.decodeResource(getResources(), pointerResourceId);
        }
    }

    /**
     * Set the target view to capture
     * @param targetView
     */
    public void setTargetView(View targetView){
        if(targetView!=null) {
            this.targetView = targetView;
            // The location is captured once, here. The hole, line and pointer do not follow the
            // target if it moves later, so set the target after it has been laid out. Screen
            // coordinates line up with this view's canvas because the overlay is added to the
            // decor view.
            this.targetView.getLocationOnScreen(this.targetLocation);
        }
    }

    /**
     * If this is true. Dismiss tooltip on touch outside
     * @param canceledOnTouchOutside
     */
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    /**
     * Set triggered listener
     * @param actionListener
     */
    public void setTooltipActionListener(TooltipActionListener actionListener){
        this.actionListener = actionListener;
    }

    /**
     *
     * <p> Measure the description view and place it at the end of the connected line, keeping it on screen
     */
    private void positionDescriptionView(){
        if(descriptionView!=null){
            // The left/top anchor depends on gravity. LEFT and TOP place the view so its far edge
            // touches the line end, centred on the other axis, and RIGHT and BOTTOM start at the
            // line end. Any other gravity leaves it at 0,0 before clamping.
            descriptionView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final int width = descriptionView.getMeasuredWidth();
            final int height = descriptionView.getMeasuredHeight();
            int left = 0;
            int top = 0;
            if(descriptionGravity == Gravity.LEFT){
                left = lineEndX - width;
                top = lineEndY - height / 2;
            }else if(descriptionGravity == Gravity.TOP){
                left = lineEndX - width / 2;
                top = lineEndY - height;
            }else if(descriptionGravity == Gravity.RIGHT){
                left = lineEndX;
                top = lineEndY - height / 2;
            }else if(descriptionGravity == Gravity.BOTTOM){
                left = lineEndX - width / 2;
                top = lineEndY;
            }

            Point windowSize = AppUtils.getScreenSize(getContext());
            int pixel = (int) AppUtils.dpToPx(getContext(), 1.0F);
            // Keeps the view plus twice the margin on screen, with 1dp to spare. Example: screen
            // 1080, width 400, margin 16, left 700 at 3 px per dp gives 700+400+32 = 1132 ≥ 1080,
            // so left becomes 1080-400-3-32 = 645.
            if(left + width + descriptionMargin * 2 >= windowSize.x){
                left = windowSize.x - width - pixel - descriptionMargin * 2;
            }

            // Applied after the right-edge shift, so a view wider than the screen ends up pinned
            // at the left margin.
            if(left < 0){
                left = descriptionMargin;
            }

            if(top + height + descriptionMargin * 2 >= windowSize.y){
                top = windowSize.y - height - pixel - descriptionMargin * 2;
            }
            if(top < 0){
                top = descriptionMargin;
            }

            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The size is shrunk only when the measured size alone reaches the screen size,
            // leaving room for a margin on each side.
            if(width >= windowSize.x){
                params.width = windowSize.x - descriptionMargin * 2;
            }
            if(height >= windowSize.y){
                params.height = windowSize.y - descriptionMargin * 2;
            }
            // The FrameLayout child is placed at the top-left by its margins, so left and top act
            // as absolute coordinates.
            params.setMargins(left, top, descriptionMargin, 0);
            addView(descriptionView, params);
        }
    }

    /**
     * Add tooltip view to Decort View
     */
    private void addToActivity(){
        ((ViewGroup)((Activity)context).getWindow().getDecorView()).addView(this);
    }

    /**
     * Draw hole.
     * There are two style: Circle and Rectangle
     */
    private void drawHole(){
        // The hole is cleared through holePaint's CLEAR mode, then outlined with the same bounds.
        // The border stroke is centred on that edge.
        if(this.holeStyle == HoleStyle.Rectangle){
            //draw hole
            canvas.drawRect(this.targetLocation[0] - holePadding ,
                    this.targetLocation[1] - holePadding,
                    this.targetLocation[0] + targetView.getWidth() + holePadding ,
                    this.targetLocation[1] + targetView.getHeight() + holePadding ,
                    holePaint);
            canvas.drawRect(this.targetLocation[0] - holePadding ,
                    this.targetLocation[1] - holePadding,
                    this.targetLocation[0] + targetView.getWidth() + holePadding ,
                    this.targetLocation[1] + targetView.getHeight() + holePadding ,
                    borderPaint);
        }else if(this.holeStyle == HoleStyle.Circle){
            // The circle covers the larger dimension. Example: a 100×40 target with padding 8
            // gives radius 50+8 = 58 around its centre.
            int radius = (targetView.getHeight() > targetView.getWidth()) ? ((targetView.getHeight() / 2) + holePadding) : ((targetView.getWidth() / 2) + holePadding);

            // draw hole
            canvas.drawCircle(this.targetLocation[0] + targetView.getWidth() / 2,
                    this.targetLocation[1] + targetView.getHeight() / 2,
                    radius,
                    holePaint);
            //Out line
            canvas.drawCircle(this.targetLocation[0] + targetView.getWidth() / 2,
                    this.targetLocation[1] + targetView.getHeight() / 2,
                    radius,
                    borderPaint);
        }
    }

    /**
     * Compute the line drawn between target view and description view.
     * <p> The line follows the description gravity.
     * @see #setDescriptionGravity(int)
     * <p> Length will be declared by property:
     * @see #setConnectedLineLength(int)
     */
    private void computeConnectedLine(){
        // The line starts on the hole edge facing the description gravity and runs
        // connectedLineLength further out. Example: circle gravity BOTTOM, target top 200, height
        // 40, radius 58 gives start y 200+20+58 = 278 and, with length 30, end y 308. The radius
        // must match drawHole's formula or the line will not touch the circle.
        if(this.holeStyle == HoleStyle.Circle) {
            int radius = (targetView.getHeight() > targetView.getWidth()) ? ((targetView.getHeight() / 2) + holePadding) : ((targetView.getWidth() / 2) + holePadding);
            if(descriptionGravity == Gravity.LEFT){
                lineStartX = this.targetLocation[0] + targetView.getWidth() / 2 - radius;
                lineEndX = this.targetLocation[0] + targetView.getWidth()/2 - radius - connectedLineLength;
                lineStartY = this.targetLocation[1] + targetView.getHeight() / 2; // mid
                lineEndY = this.targetLocation[1] + targetView.getHeight() / 2;
            }else if(descriptionGravity == Gravity.TOP){
                lineStartX = this.targetLocation[0] + targetView.getWidth() / 2;
                lineEndX = this.targetLocation[0] + targetView.getWidth() / 2;
                lineStartY = this.targetLocation[1] + targetView.getHeight() / 2 - radius;
                lineEndY = this.targetLocation[1] + targetView.getHeight() / 2 - radius - connectedLineLength;
            }else if(descriptionGravity == Gravity.RIGHT){
                lineStartX = this.targetLocation[0] + targetView.getWidth()/2 + radius;
                lineEndX = this.targetLocation[0] + targetView.getWidth() / 2 + radius + connectedLineLength;
                lineStartY = this.targetLocation[1] + targetView.getHeight() / 2; // mid
                lineEndY = this.targetLocation[1] + targetView.getHeight() / 2;
            }else if(descriptionGravity == Gravity.BOTTOM){
                lineStartX = this.targetLocation[0] + targetView.getWidth() / 2;
                lineEndX = this.targetLocation[0] + targetView.getWidth() / 2;
                lineStartY = this.targetLocation[1] + targetView.getHeight() / 2 + radius;
                lineEndY = this.targetLocation[1] + targetView.getHeight() / 2 + radius + connectedLineLength;
            }
        } else if(this.holeStyle == HoleStyle.Rectangle){
            if(descriptionGravity == Gravity.LEFT){
                lineStartX = this.targetLocation[0] - holePadding;
                lineEndX = this.targetLocation[0] - holePadding - connectedLineLength;
                lineStartY = this.targetLocation[1] + this.targetView.getHeight() / 2; // Take mid point
                lineEndY = this.targetLocation[1] + this.targetView.getHeight() / 2;
            }else if(descriptionGravity == Gravity.TOP){
                lineStartX = this.targetLocation[0] + this.targetView.getWidth() / 2;
                lineEndX = this.targetLocation[0] + this.targetView.getWidth() / 2;
                lineStartY = this.targetLocation[1] - holePadding;
                lineEndY = this.targetLocation[1] - holePadding - connectedLineLength;
            }else if(descriptionGravity == Gravity.RIGHT){
                lineStartX = this.targetLocation[0] + this.targetView.getWidth() + holePadding;
                lineEndX = this.targetLocation[0] + this.targetView.getWidth() + holePadding + connectedLineLength;
                lineStartY = this.targetLocation[1] + this.targetView.getHeight() / 2; // take mid point
                lineEndY = this.targetLocation[1] + this.targetView.getHeight() / 2;
            }else if(descriptionGravity == Gravity.BOTTOM){
                lineStartX = this.targetLocation[0] + this.targetView.getWidth() / 2;
                lineEndX = this.targetLocation[0] + this.targetView.getWidth() / 2;
                lineStartY = this.targetLocation[1] + this.targetView.getHeight() + holePadding;
                lineEndY = this.targetLocation[1] + this.targetView.getHeight() + holePadding + connectedLineLength;
            }
        }
        // The line is drawn only with a description view and VISIBLE. Any other visibility value
        // hides it.
        if(descriptionView != null){
            if(connectedLineVisibility == View.VISIBLE){
                canvas.drawLine(lineStartX, lineStartY, lineEndX, lineEndY, linePaint);
            }
        }
    }
    /**
     * Draw pointer.
     * Property:
     * @see #setPointerGravity(int)
     * @see #setPointerResourceId(int)
     */
    private void drawPointer(){
        // Without a bitmap no pointer is drawn. Gravity values other than CENTER, LEFT and RIGHT
        // also draw nothing.
        if(pointerBitmap!=null){
            int left = this.targetLocation[0];
            int top = this.targetLocation[1];
            int right = this.targetLocation[0] + targetView.getWidth();
            int bottom = this.targetLocation[1];
            int height = this.targetView.getHeight();
            int centerX = this.targetLocation[0] + targetView.getWidth() / 2;
            int centerY = this.targetLocation[1] + targetView.getHeight() / 2;
            if(this.pointerGravity == Gravity.CENTER){
                // The bitmap is scaled into this rect. Integer halving drops a pixel for odd
                // sizes, for example a 41 px wide bitmap gets a 40 px rect.
                Rect rectDest = new Rect(centerX - this.pointerBitmap.getWidth() / 2,
                        centerY - this.pointerBitmap.getHeight() / 2,
                        centerX + this.pointerBitmap.getWidth() / 2,
                        centerY + this.pointerBitmap.getHeight() / 2);
                canvas.drawBitmap(pointerBitmap, null, rectDest, bitmapPaint);
            }else if(this.pointerGravity == Gravity.LEFT){
                Rect rectDest = new Rect(left,
                        centerY - this.pointerBitmap.getHeight() / 2,
                        left + this.pointerBitmap.getWidth(),
                        centerY + this.pointerBitmap.getHeight() / 2);
                canvas.drawBitmap(pointerBitmap, null, rectDest, bitmapPaint);
            }else if(this.pointerGravity == Gravity.RIGHT){
                Rect rectDest = new Rect(right - this.pointerBitmap.getWidth(),
                        centerY - this.pointerBitmap.getHeight() / 2,
                        right,
                        centerY + this.pointerBitmap.getHeight() / 2);
                canvas.drawBitmap(pointerBitmap, null, rectDest, bitmapPaint);
            }
        }
    }
    /**
     * Initialize all paints
     *
     * @param context
     */
    private void initPaints(Context context){
        this.context = context;
        setWillNotDraw(false); //if not the view will never call onDraw()
        // The CLEAR xfermode used for the hole must erase into this view's own software layer to
        // leave a see-through hole rather than a dark patch.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        //For background
        backgroundPaint = new Paint();
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(scrimColor);
        backgroundPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //Make hole background or transparent area
        holePaint = new Paint();
        holePaint.setColor(holeBackgroundColor);
        // CLEAR sets the covered pixels to transparent, which is what reveals the target through
        // the scrim.
        holePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        holePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //Border around the hole. Ex: Color, width
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(holeBorderWidth);
        borderPaint.setColor(holeBorderColor);
        borderPaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //Connection line
        linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(holeBorderWidth);
        linePaint.setColor(holeBorderColor);
        linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);

        //Pointer
        bitmapPaint = new Paint();
        bitmapPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Check if touch inside view
     * Use this method to check if user touches inside description view OR target view
     * @param event The touch event
     * @param view The target or description view which is declared by bolow setting:
     * <ul>
     *     <li>setTargetView</li>
     *     <li>setDescriptionView</li>
     * </ul>
     * @see #setTargetView(View)
     * @see #setDescriptionView(View)
     * @return true if inside view
     */
    private boolean isTouchInsideView(MotionEvent event, View view){
        boolean isTouchedView = false;
        if(view != null){
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // Both sides are in screen coordinates (raw event position versus
            // getLocationOnScreen), and the edges count as inside.
            if(event.getRawY() >= location[1] && event.getRawY() <= (location[1] + view.getHeight())
                    && event.getRawX() >= location[0] && event.getRawX() <= (location[0] + view.getWidth())){
                isTouchedView = true;
            }
        }
        return isTouchedView;
    }

    public void dismiss(){
        // This does nothing once the Activity is finishing, or when the tooltip is not showing.
        if (context instanceof Activity && !((Activity) context).isFinishing() && tooltipShowing) {
            setVisibility(View.GONE);
            removeFromParent();
            tooltipShowing = false;
            if (actionListener != null) actionListener.onNext();
        }
    }

    public void dismissWithAnimation() {
        if (context instanceof Activity && !((Activity) context).isFinishing() && tooltipShowing) {
            // The flag is cleared before the fade starts, so repeated taps or a later dismiss()
            // during the 200 ms fade do nothing. Removal and onNext happen only in finishDismiss.
            tooltipShowing = false;
            final ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
            animator.alpha(0f);
            animator.setDuration(200L);
            animator.withEndAction(this::finishDismiss);
        }
    }

    private void finishDismiss() {
        setVisibility(View.GONE);
        removeFromParent();
        if (actionListener != null) actionListener.onNext();
    }

    public void showWithAnimation() {
        // The view is attached at once, but tooltipShowing becomes true only when the 200 ms
        // fade-in ends in finishShow.
        if (context instanceof Activity && !((Activity) context).isFinishing() && !tooltipShowing) {
            addToActivity();
            setAlpha(0f);
            final ViewPropertyAnimatorCompat animator = ViewCompat.animate(this);
            animator.alpha(1f);
            animator.setDuration(200L);
            animator.withEndAction(this::finishShow);
        }
    }

    private void finishShow() {
        setAlpha(1f);
        tooltipShowing = true;
    }

    private void removeFromParent() {
        // With no parent this does nothing, so it cannot fail when the view is already detached.
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
    }
}
