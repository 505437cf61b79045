// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

/** Binds a card of the swipe stack; the stack calls the swipe hooks as the card moves. */
public abstract class SwipeViewBinder<T, V extends SwipePlaceHolderView.FrameView,
        P extends SwipePlaceHolderView.SwipeOption, Q extends SwipeDecor> extends ViewBinder<T, V> {

    protected SwipeViewBinder(T resolver, int layoutId, boolean nullable) {
        super(resolver, layoutId, nullable);
    }

    /** The card left the stack to the right; {@code state} is true when it was dragged there by touch. */
    protected abstract void bindSwipeIn(T resolver, boolean state);

    /** The card left the stack to the left; {@code state} is true when it was dragged there by touch. */
    protected abstract void bindSwipeOut(T resolver, boolean state);

    protected abstract void bindSwipeView(V view);

    protected abstract void bindSwipeInState();

    protected abstract void bindSwipeOutState();

    protected abstract void bindSwipeCancelState();

    protected abstract void bindSwipeHead(T resolver);
}
