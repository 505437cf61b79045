package com.mingle.twine.views.customviews;

import android.view.View;

/** Small view animations. */
public final class AnimationUtils2 {
    private static final long DURATION = 300L;

    private AnimationUtils2() {
    }

    /** Shows the view, fading it in, then runs {@code endAction}. */
    public static void animateIn(View view, Runnable endAction) {
        view.animate().cancel();
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).withEndAction(endAction).start();
    }
}
