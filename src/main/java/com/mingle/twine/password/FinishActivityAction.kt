package com.mingle.twine.password

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.fragments.ActivityHelper

object FinishActivityAction : ActivityHelper.ActivityAction {
  override fun perform(activity: FragmentActivity) {
    activity.finish()
  }
}
