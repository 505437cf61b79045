/*
 * Forwards one Android MotionEvent to subscribers in a public field.
 */
package com.mingle.twine.models.eventbus;

import android.view.MotionEvent;

public class SayHiUpEvent {
    public MotionEvent event;

    public SayHiUpEvent(MotionEvent event) {
        this.event = event;
    }
}
