/*
 * On click, unblocks the feed user in the BaseActivity2, then updates its block status using both
 * the user id and the inbox user id.
 */
package com.mingle.twine.fragments

import android.view.View
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.models.FeedUser

internal class ProfileClickListener(private val activity: BaseActivity2,
                                    private val user: FeedUser) : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.unblockUser(user.id)
        activity.updateBlockStatus(user.id, user.inboxUserId)
    }
}
