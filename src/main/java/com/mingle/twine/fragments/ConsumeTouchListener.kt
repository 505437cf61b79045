/*
 * Touch listener that returns true, consuming every touch so the view's own touch handling never
 * runs.
 */
package com.mingle.twine.fragments

import android.view.MotionEvent
import android.view.View

internal object ConsumeTouchListener : View.OnTouchListener {

    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        return true
    }
}
