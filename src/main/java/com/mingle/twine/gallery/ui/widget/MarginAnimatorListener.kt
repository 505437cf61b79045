/*
 * Applies a linear blend of the start and end margins to the layout on each frame, using the
 * stored animator's fraction.
 */
package com.mingle.twine.gallery.ui.widget

import android.animation.ValueAnimator

internal class MarginAnimatorListener(private val animator: ValueAnimator, private val startMargin: Float, private val layout: DragablePhotoLayout, private val endMargin: Float) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        layout.setMargin(startMargin + (endMargin - startMargin) * animator.animatedFraction)
    }
}
