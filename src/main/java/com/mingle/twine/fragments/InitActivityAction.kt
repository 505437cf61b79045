/*
 * Activity action that hides the soft keyboard for whichever activity it is performed with.
 */
package com.mingle.twine.fragments

import androidx.fragment.app.FragmentActivity
import com.mingle.global.token.KeyboardUtils

internal object InitActivityAction : UserActionFragment.ActivityAction {

    override fun perform(activity: FragmentActivity) {

        KeyboardUtils.hideKeyboard(activity)
    }
}
