/*
 * Same unblock-then-update steps as ProfileClickListener, but it accepts any FragmentActivity and
 * casts it to BaseActivity2 on click, which throws for other activity types.
 */
package com.mingle.twine.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.models.FeedUser

internal class UserProfileClickListener(private val activity: FragmentActivity,
                                        private val user: FeedUser) : View.OnClickListener {

    override fun onClick(view: View?) {
        (activity as BaseActivity2).unblockUser(user.id)
        activity.updateBlockStatus(user.id, user.inboxUserId)
    }
}
