/*
 * A layout that slides itself between expanded (top margin 0) and collapsed (top margin
 * parentHeight - minHeight) by changing its own top margin. As it slides, it shrinks the
 * album-name bar in proportion. handleTouch sends each DOWN, MOVE, UP and CANCEL event to
 * recording the start point, following the finger, or settling. Settling picks the target state
 * from the finger's position and drag distance, animates the margin there, and notifies listner.
 * onFinishInflate must run before any touch, because it sets every measurement these steps use.
 */
package com.mingle.twine.gallery.ui.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.mingle.UKCupid.R
import com.mingle.twine.utils.DimensionUtils

/**
 * Layout include album name bar and the photo content
 *
 * It has two state
 *
 *  * full screen photo view state
 *  * minimized album bar view state
 *
 * They switch by drag gesture
 *
 */
class DragablePhotoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(context, attrs, defStyle) {
    /**
     * A touch within this view's vertical span is always intercepted, so the drag then arrives
     * through onTouchEvent.
     */
    private var handlerView: View? = null
    /**
     * setMargin scales this view's height. In the expanded state, touches within its span are not
     * tracked.
     */
    private var albumNameView: View? = null

    /**
     * Status bar height, subtracted from rawY so that drag positions line up with top-margin
     * values.
     */
    private var topOffset: Int = 0
    private var dragThreshold: Int = 0
    private var albumNameHeight: Int = 0

    private var touchStartY: Float = 0f
    /**
     * Starts true. The layout's position changes only when settle, minimize or a margin call runs,
     * not when this flag is set.
     */
    private var minimized = true
    /**
     * Height left visible when collapsed; the collapsed top margin is parentHeight - minHeight.
     */
    var minHeight = 0f
    /**
     * Screen height minus the status bar; this becomes 0 minus topOffset if displayMetrics is
     * unavailable.
     */
    var parentHeight = 0

    var listner: MinimizeListener? = null

    fun isMinimized(): Boolean {
        return minimized
    }

    fun setMinize(minimize: Boolean) {
        this.minimized = minimize
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        handlerView = findViewById(R.id.handler)
        albumNameView = findViewById(R.id.layout_album_name)

        minHeight = DimensionUtils.dpToPx(context, 0).toFloat()

        val vc = ViewConfiguration.get(context)
        vc.scaledTouchSlop

        topOffset = DimensionUtils.getStatusBarHeight(context)
        dragThreshold = DimensionUtils.dpToPx(context, 10)
        albumNameHeight = DimensionUtils.dpToPx(context, 56)
        parentHeight = (context?.resources?.displayMetrics?.heightPixels
                ?: 0) - topOffset
    }

    /**
     * Compares only the raw Y with the view's on-screen top (exclusive) and bottom (inclusive). A
     * null view or a null event is never inside.
     */
    private fun isTouchInside(view: View?, event: MotionEvent?): Boolean {
        val itemLocation = IntArray(2)
        if (view != null) {
            view.getLocationOnScreen(itemLocation)
        }
        val yLocationInScreen = if (view != null) itemLocation[1] + view.measuredHeight else 0
        val currentYLocation = itemLocation[1]
        val x = event?.rawY?.toInt() ?: -1

        return x > currentYLocation && x <= yLocationInScreen
    }

    /**
     * When expanded, touches outside the album bar are watched without being taken. Moves are
     * ignored, but a downward swipe of more than dragThreshold can still collapse the layout on
     * release.
     */
    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        if (isTouchInside(handlerView, event)) {
            return true
        }
        return if (!minimized) {
            if (!isTouchInside(albumNameView, event)) {
                handleTouch(event, false)
            }
            false
        } else super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        handleTouch(event, true)
        return true
    }

    /**
     * Other actions are ignored, and the result is always true.
     */
    fun handleTouch(event: MotionEvent?, intercepting: Boolean): Boolean {
        if (event != null) {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> recordTouchStart(event, intercepting)
                MotionEvent.ACTION_MOVE -> dragTo(event, intercepting)
                MotionEvent.ACTION_UP -> settle(event, intercepting)
                MotionEvent.ACTION_CANCEL -> settle(event, intercepting)
            }
        }
        return true
    }

    private fun recordTouchStart(event: MotionEvent, intercepting: Boolean) {
        touchStartY = event.rawY
    }

    /**
     * Moves follow the finger only for intercepted streams, so a watched stream never moves the
     * layout mid-gesture.
     */
    private fun dragTo(event: MotionEvent, intercepting: Boolean) {
        if (intercepting) {
            val y = clampDragY(event)
            setMargin(y)
        }
    }

    /**
     * Example: collapsed at margin 1800 with a threshold of 30 px. Releasing at y 1760 expands;
     * releasing at 1780 snaps back. The listener gets true for margin 0 and false for the
     * collapsed margin.
     */
    private fun settle(event: MotionEvent, intercepting: Boolean) {
        val y = clampDragY(event)

        val deltaY = event.rawY - touchStartY
        if (minimized) {
            if (y <= parentHeight - minHeight - dragThreshold) {
                minimized = false
                animateMarginTo(0f)
                listner?.onMinimizeChanged(true)
            } else {
                animateMarginTo(parentHeight - minHeight)
                listner?.onMinimizeChanged(false)
            }
        } else {
            // Collapsing needs both a position at least dragThreshold below the top and a downward
            // move of more than dragThreshold since ACTION_DOWN.
            if (y >= dragThreshold && deltaY > dragThreshold) {
                minimized = true
                animateMarginTo(parentHeight - minHeight)
                listner?.onMinimizeChanged(false)
            } else {
                animateMarginTo(0f)
                listner?.onMinimizeChanged(true)
            }
        }
    }

    /**
     * Unlike settle, this sends no listener callback.
     */
    fun minimize() {
        minimized = true
        animateMarginTo(parentHeight - minHeight)
    }

    /**
     * Animates over 300 ms from the current top margin. It does nothing if the layout params carry
     * no margins.
     */
    fun animateMarginTo(destMargin: Float) {
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams ?: return

        val curMargin = layoutParams.topMargin.toFloat()
        ValueAnimator.ofFloat(curMargin, destMargin).apply {
            duration = 300
            addUpdateListener(MarginAnimatorListener(this, curMargin, this@DragablePhotoLayout, destMargin))
        }?.start()
    }

    fun setMargin(dstMargin: Float) {
        val layoutParams = layoutParams as? ViewGroup.MarginLayoutParams

        if (layoutParams != null) {
            layoutParams.topMargin = dstMargin.toInt()
            setLayoutParams(layoutParams)
        }

        // album name bar
        (albumNameView?.layoutParams as? ViewGroup.MarginLayoutParams)?.let { contentLayout ->
            contentLayout.height = ((1 - dstMargin / (parentHeight - minHeight)) * albumNameHeight).toInt()
            albumNameView?.layoutParams = contentLayout
        }
    }

    /**
     * Example: topOffset 60 and a collapsed margin of 1800. A rawY of 2000 gives 1940, which is
     * clamped to 1800; a rawY of 40 gives -20, which is clamped to 0.
     */
    fun clampDragY(event: MotionEvent): Float {
        var y = event.rawY - topOffset
        y = when {
            // judge is y bigger than bottom
            y >= parentHeight - minHeight -> parentHeight - minHeight
            y <= 0 -> 0f
            else -> y
        }
        return y
    }

    interface MinimizeListener {
        fun onMinimizeChanged(minimized: Boolean)
    }
}
