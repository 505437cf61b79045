/*
 * Passes a click on to onDebouncedClick only while the inherited isThrottled check is false, so
 * subclasses override onDebouncedClick rather than onClick.
 */
package com.mingle.twine.clicks

import android.view.View

abstract class ThrottledClickListener(intervalMillis: Long) : RateLimiter(intervalMillis), View.OnClickListener {

    // Clicks arriving while throttled are dropped.
    final override fun onClick(v: View?) {
        if (!isThrottled) {
            onDebouncedClick(v)
        }
    }

    abstract fun onDebouncedClick(v: View?)
}
