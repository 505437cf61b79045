package com.mingle.twine.utils

import android.view.View
import com.mingle.twine.clicks.RateLimiter

abstract class SafeClickListener(interval: Long) : RateLimiter(interval), View.OnClickListener {

    // This can be override by deriving class
    abstract fun onViewClicked(v: View?)

    // This is final so deriving classes cannot override it
    final override fun onClick(v: View?) {
        // Clicks that arrive while isThrottled is true are dropped, not queued.
        if(!isThrottled){
            onViewClicked(v)
        }
    }
}
