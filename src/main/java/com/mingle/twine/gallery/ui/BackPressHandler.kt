/*
 * Lets the back-press action be run on the given activity through its own back-press handling.
 */
package com.mingle.twine.gallery.ui

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.fragments.UserActionFragment

internal object BackPressHandler : UserActionFragment.ActivityAction {
    override fun perform(activity: FragmentActivity) {
        activity.onBackPressed()
    }
}
