/*
 * When performed, takes the video at the pager's current page and runs a say-hi flow for that
 * video's user. Senders without primary media get an upload prompt, and senders short of credits
 * get a notice. A blocked target gets an unblock dialog, the first attempt ever gets a
 * confirmation dialog, and later attempts send at once through the fragment's onSayHiSent. The
 * nested callback sends on confirm, and the nested click listener only unblocks.
 */
package com.mingle.twine.fragments

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.mingle.UKCupid.R
import com.mingle.global.token.ArrayUtils
import com.mingle.twine.activities.BaseActivity2
import com.mingle.twine.dialogs.SayHiConfirmDialog
import com.mingle.twine.models.FeedVideo
import com.mingle.twine.models.VideoUser
import com.mingle.twine.session.AppPreferences2
import com.mingle.twine.session.UserSession
import com.mingle.twine.utils.DialogUtils

internal class VideoInteractionHandler(private val fragment: VideosFragment) : UserActionFragment.ActivityAction {

    override fun perform(activity: FragmentActivity) {
        // A null adapter, video, video user or session user ends the action silently, with no
        // feedback.
        val adapter = fragment.pagerAdapter
        if (adapter != null) {
            val pager = fragment.binding.viewpager
            val video = adapter.getVideoAt(pager.currentItem)
            if (video != null) {
                val user = video.getUser()
                if (user != null) {
                    // Set before any check, so it stays set even when a later branch stops the
                    // flow.
                    user.isTempObject = true
                    val session = UserSession.getInstance()
                    val currentUser = session.currentUser
                    if (currentUser != null) {
                        if (!currentUser.hasPrimaryMedia()) {
                            (activity as BaseActivity2).showUploadPrompt()
                            return
                        }

                        val spendCreditRules = currentUser.channelSetting.spendCreditRules

                        // The cost is the sendCharm rule: with 5 credits and sendCharm 5 the flow
                        // goes on, while with 4 the "say_hi" notice is posted.
                        if (currentUser.credits >= spendCreditRules.sendCharm) {
                            val map = fragment.buildTrackingParams(video)

                            // The blocked check comes first, so a blocked target gets the unblock
                            // dialog even on a first attempt, and the confirmation counter is not
                            // incremented.
                            if (ArrayUtils.containsId(currentUser.blockedUserIds, user.id)) {
                                DialogUtils.showUnblockDialog(activity, "", fragment.getString(R.string.tw_unblock_required), VideoUserClickListener(user, video, this, activity), null)
                            } else if (AppPreferences2.getInstance().getDisplaySayHiConfirmDialogTime(activity) < 1) {
                                // The confirmation dialog is shown only the first time
                                AppPreferences2.getInstance().setDisplaySayHiConfirmDialogTime(activity, AppPreferences2.getInstance().getDisplaySayHiConfirmDialogTime(activity) + 1)
                                // The counter has already gone from 0 to 1 before the dialog
                                // opens, so a cancelled dialog still counts as shown and later
                                // attempts skip it.
                                DialogUtils.showUserActionDialog(activity, user, VideoActionCallback(map, user, video, this, activity))
                            } else {
                                // The tracking map built above is passed through unchanged on both
                                // the direct path and the confirm path.
                                fragment.onSayHiSent(user, map)
                            }

                        } else {
                            DialogUtils.postNotice(activity, "say_hi")
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirm sends the say-hi through the handler's fragment with the same tracking map; cancel
     * does nothing.
     */
    class VideoActionCallback(private val map: Map<String, Any>, private val user: VideoUser, video: FeedVideo?, private val handler: VideoInteractionHandler, activity: FragmentActivity?) : SayHiConfirmDialog.SayHiCallback {

        override fun onConfirm() {
            handler.fragment.onSayHiSent(user, map)
        }

        override fun onCancel() {}
    }

    /**
     * Unblocking here sends no say-hi; it only unblocks the user and updates the block status
     * through the BaseActivity2.
     */
    internal class VideoUserClickListener(private val user: VideoUser, video: FeedVideo?, handler: VideoInteractionHandler, private val activity: FragmentActivity) : View.OnClickListener {

        override fun onClick(view: View?) {
            (activity as BaseActivity2).unblockUser(user.id)
            activity.updateBlockStatus(user.id, user.inboxUserId)
        }
    }
}
