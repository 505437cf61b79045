/*
 * Finishes the activity it is given. The password form runs it for back and cancel.
 */
package com.mingle.twine.password

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.fragments.UserActionFragment

object FinishActivityAction : UserActionFragment.ActivityAction {
  override fun perform(activity: FragmentActivity) {
    activity.finish()
  }
}
