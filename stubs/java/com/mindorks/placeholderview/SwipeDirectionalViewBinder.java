// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

/** A swipe binder that is also told the direction of each move and swipe. */
public abstract class SwipeDirectionalViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipeDirectionalView.SwipeDirectionalOption, Q extends SwipeDecor> extends SwipeViewBinder<T, V, P, Q> {

    protected SwipeDirectionalViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    protected abstract void bindSwipeInDirectional(SwipeDirection direction);

    protected abstract void bindSwipeOutDirectional(SwipeDirection direction);

    protected abstract void bindSwipeTouch(float xStart, float yStart, float xCurrent, float yCurrent);

    protected abstract void bindSwipingDirection(SwipeDirection direction);
}
