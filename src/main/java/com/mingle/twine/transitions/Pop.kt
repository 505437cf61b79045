/*
 * A Visibility transition, created from transition XML through its Context and AttributeSet
 * constructor, that pops a view in by raising alpha and both scales from 0 to 1. It pops the view
 * out by lowering all three to 0 in one combined animator.
 */
package com.mingle.twine.transitions

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.transition.TransitionValues
import android.transition.Visibility
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class Pop(context: Context, attrs: AttributeSet) : Visibility(context, attrs) {
    override fun onAppear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        // The animator below gives only end values, so it starts from the view's current
        // properties; zeroing them first makes the view appear from invisible and point-sized.
        view.alpha = 0f
        view.scaleX = 0f
        view.scaleY = 0f
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f)
        )
    }

    override fun onDisappear(
        sceneRoot: ViewGroup,
        view: View,
        startValues: TransitionValues?,
        endValues: TransitionValues?
    ): Animator {
        // Animates from whatever alpha and scale the view has at this moment down to 0.
        return ObjectAnimator.ofPropertyValuesHolder(
            view,
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f)
        )
    }
}
