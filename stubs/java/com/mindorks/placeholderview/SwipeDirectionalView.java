// Stand-in for PlaceHolderView (com.mindorks.placeholderview), not the library: it is served only from jcenter.
// The Meet card stack (SwipePlaceHolderView) with what the app calls; see SwipePlaceHolderView.
package com.mindorks.placeholderview;

import android.content.Context;
import android.util.AttributeSet;

/** The swipe stack that uses a card's generated Card$DirectionalViewBinder. */
public class SwipeDirectionalView extends SwipePlaceHolderView {

    public SwipeDirectionalView(Context context) {
        super(context);
    }

    public SwipeDirectionalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    String binderSuffix() {
        return "$DirectionalViewBinder";
    }

    @Override
    void onSwiped(SwipeViewBinder<Object, FrameView, SwipeOption, SwipeDecor> binder, boolean swipeIn) {
        if (binder instanceof SwipeDirectionalViewBinder) {
            SwipeDirectionalViewBinder<?, ?, ?, ?> directional = (SwipeDirectionalViewBinder<?, ?, ?, ?>) binder;
            if (swipeIn) directional.bindSwipeInDirectional(SwipeDirection.RIGHT);
            else directional.bindSwipeOutDirectional(SwipeDirection.LEFT);
        }
    }

    public static class SwipeDirectionalOption extends SwipeOption {
    }
}
