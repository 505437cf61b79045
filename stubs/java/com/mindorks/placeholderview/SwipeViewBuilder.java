// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

/** Configures its SwipePlaceHolderView. */
public class SwipeViewBuilder<S extends SwipePlaceHolderView> {
    private final S stack;

    SwipeViewBuilder(S stack) {
        this.stack = stack;
    }

    /** How many cards are built and shown at once (the rest wait). */
    public SwipeViewBuilder<S> setDisplayViewCount(int displayViewCount) {
        stack.setDisplayViewCount(displayViewCount);
        return this;
    }

    /** A card dragged more than 1/factor of the stack's height leaves the stack. */
    public SwipeViewBuilder<S> setHeightSwipeDistFactor(float factor) {
        stack.getSwipeOption().heightSwipeDistFactor = factor;
        return this;
    }

    /** A card dragged more than 1/factor of the stack's width leaves the stack. */
    public SwipeViewBuilder<S> setWidthSwipeDistFactor(float factor) {
        stack.getSwipeOption().widthSwipeDistFactor = factor;
        return this;
    }

    public SwipeViewBuilder<S> setIsUndoEnabled(boolean undoEnabled) {
        stack.getSwipeOption().undoEnabled = undoEnabled;
        return this;
    }

    public SwipeViewBuilder<S> setSwipeDecor(SwipeDecor swipeDecor) {
        stack.setSwipeDecor(swipeDecor);
        return this;
    }
}
