// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

import android.view.Gravity;

/** How the stack lays out and animates its cards. */
public class SwipeDecor {
    int paddingTop;
    int swipeAnimTime = 200;
    int swipeInMsgLayoutId;
    int swipeOutMsgLayoutId;
    float swipeMaxChangeAngle = 2f;
    float swipeRotationAngle = 15f;
    int viewGravity = Gravity.CENTER;
    int viewHeight;
    int viewWidth;
    float relativeScale;

    /** Vertical offset between stacked cards, in pixels. */
    public SwipeDecor setPaddingTop(int paddingTop) {
        this.paddingTop = paddingTop;
        return this;
    }

    public SwipeDecor setSwipeAnimTime(int swipeAnimTime) {
        this.swipeAnimTime = swipeAnimTime;
        return this;
    }

    /** Layout shown over a card dragged to the right (in). */
    public SwipeDecor setSwipeInMsgLayoutId(int swipeInMsgLayoutId) {
        this.swipeInMsgLayoutId = swipeInMsgLayoutId;
        return this;
    }

    /** Layout shown over a card dragged to the left (out). */
    public SwipeDecor setSwipeOutMsgLayoutId(int swipeOutMsgLayoutId) {
        this.swipeOutMsgLayoutId = swipeOutMsgLayoutId;
        return this;
    }

    /** Largest rotation change (degrees) of a dragged card per touch move. */
    public SwipeDecor setSwipeMaxChangeAngle(float swipeMaxChangeAngle) {
        this.swipeMaxChangeAngle = swipeMaxChangeAngle;
        return this;
    }

    /** Rotation (degrees) of a card dragged its full width. */
    public SwipeDecor setSwipeRotationAngle(int swipeRotationAngle) {
        this.swipeRotationAngle = swipeRotationAngle;
        return this;
    }

    public SwipeDecor setViewGravity(int viewGravity) {
        this.viewGravity = viewGravity;
        return this;
    }

    /** Card height in pixels; 0 fills the stack. */
    public SwipeDecor setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
        return this;
    }

    /** Card width in pixels; 0 fills the stack. */
    public SwipeDecor setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
        return this;
    }

    /** How much smaller each card under the top one is drawn; this stand-in keeps the value but draws cards unscaled. */
    public SwipeDecor setRelativeScale(float relativeScale) {
        this.relativeScale = relativeScale;
        return this;
    }
}
