/*
 * On click, looks up the feed user's inbox user id in the application's inbox service. A known
 * inbox user is removed from conversations; otherwise the user is blocked and their state cleared.
 */
package com.mingle.twine.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.TwineApplication
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.models.FeedUser

internal class MessageClickListener(private val activity: FragmentActivity,
                                    private val user: FeedUser) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The cast requires the application to be a TwineApplication, and the branches below
        // require the activity to be a BaseActivity2.
        val application = activity.application as TwineApplication
        val inboxUser = application.inboxService.findInboxUser(user.inboxUserId)
        if (inboxUser != null) {
            (activity as BaseActivity2).removeConversationUser(user.id, user.inboxUserId)
        } else {
            (activity as BaseActivity2).blockUser(user.id, user.inboxUserId)
            activity.clearUserState(user.id, user.inboxUserId)
        }
    }
}
