package com.mingle.twine.fragments

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.UserFeedManager
import m.h0

internal class RequestActionHandler(private val request: h0,
                                    private val user: FeedUser) : UserActionFragment.ActivityAction {

    override fun perform(activity: FragmentActivity) {
        UserFeedManager.getInstance().handleFlagError(activity, request, user)
    }
}
