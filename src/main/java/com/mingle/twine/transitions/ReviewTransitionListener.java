package com.mingle.twine.transitions;

import android.transition.Transition;

/**
 * Transition listener of the photo and video review screens: every callback does nothing,
 * the screens override the ones they need (end and cancel of the shared element transition).
 */
public abstract class ReviewTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
