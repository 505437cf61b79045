/*
 * Click listener that ignores its view and logs the Flurry check-instance-message event with
 * false.
 */
package com.mingle.twine.fragments

import android.view.View
import com.mingle.twine.utils.analytics.FlurryEventLogger

internal object ResetFlagClickListener : View.OnClickListener {

    override fun onClick(view: View?) {
        FlurryEventLogger.logCheckInstanceMsg(false)
    }
}
