/*
 * Activity action that passes a possibly null response body and the feed user to UserFeedManager's
 * flag-error handling, using the activity it is performed with.
 */
package com.mingle.twine.fragments

import androidx.fragment.app.FragmentActivity
import com.mingle.twine.models.FeedUser
import com.mingle.twine.utils.UserFeedManager
import okhttp3.ResponseBody

internal class RequestActionHandler(private val request: ResponseBody?,
                                    private val user: FeedUser) : UserActionFragment.ActivityAction {

    override fun perform(activity: FragmentActivity) {
        UserFeedManager.getInstance().handleFlagError(activity, request, user)
    }
}
