/*
 * Shows a swipe card offering free credits for watching a rewarded video. The placeholder library
 * fills the @View fields, then calls onResolve to hide the swipe overlays, set the title and
 * attach click handling. Watch shows an Appodeal rewarded video, logs it and swipes the card away
 * after 500 ms, while Later swipes immediately. When the card becomes the head of the stack,
 * onShow syncs the feed session and notifies the callback.
 */
package com.mingle.twine.views.adapters.viewholder.meetcard

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.appodeal.ads.Appodeal
import com.mindorks.placeholderview.SwipePlaceHolderView
import com.mindorks.placeholderview.annotations.Layout
import com.mindorks.placeholderview.annotations.Resolve
import com.mindorks.placeholderview.annotations.View
import com.mindorks.placeholderview.annotations.swipe.SwipeHead
import com.mingle.UKCupid.R
import com.mingle.twine.utils.UserFeedManager
import com.mingle.twine.utils.analytics.FlurryEventLogger

@Layout(R.layout.layout_reward_video_meet)
open class RewardVideoMeetCard(placeHolderView: SwipePlaceHolderView?, creditToReceive: Int, callback: MeetCardCallback?) : android.view.View.OnClickListener {

    var placeHolderView: SwipePlaceHolderView? = null

    @JvmField
    @View(R.id.tvTitle)
    var tvTitle: TextView? = null

    @JvmField
    @View(R.id.btnLater)
    var btnLater: TextView? = null

    @JvmField
    @View(R.id.btnWatch)
    var btnWatch: TextView? = null

    @JvmField
    @View(R.id.btnLike)
    var swipeLikeImage: ImageView? = null

    @JvmField
    @View(R.id.btnClose)
    var swipeCloseImage: ImageView? = null

    /**
     * Used only to fill the title; this card grants no credits itself.
     */
    var creditToReceive: Int

    var callback: MeetCardCallback? = null

    init {

        this.placeHolderView = placeHolderView
        this.creditToReceive = creditToReceive
        this.callback = callback
    }

    @Resolve
    fun onResolve() {
        swipeLikeImage?.visibility = android.view.View.GONE
        swipeCloseImage?.visibility = android.view.View.GONE

        tvTitle?.let {
            // The count is passed as a string to the resource's placeholder.
            val title = String.format(it.context.getString(R.string.tw_free_credits), creditToReceive.toString())
            it.text = title
        }

        btnWatch?.setOnClickListener(this)
        btnLater?.setOnClickListener(this)
    }

    override fun onClick(v: android.view.View?) {
        // Matches by the bound button references; clicks from any other view are ignored.
        if (v == btnWatch) {
            openRewardVideo()
        } else if (v == btnLater) {
            skip()
        }
    }

    private fun openRewardVideo() {
        val context: Context? = placeHolderView?.context
        if (context != null) {
            // The host view's context must be an Activity for this cast to succeed.
            Appodeal.show(context as Activity, Appodeal.REWARDED_VIDEO)

            // tracking watch reward video
            FlurryEventLogger.logWatchRewardedVideo()
        }

        // Move on to the next card after a short delay
        placeHolderView?.postDelayed({
            // Same swipe as skip, and it still runs when no context was found, so the card is
            // dismissed either way.
            placeHolderView?.doSwipe(false)
        }, 500)
    }

    private fun skip() {
        placeHolderView?.doSwipe(false)
    }

    @SwipeHead
    fun onShow() {
        // Passes null because this card has no feed user behind it.
        UserFeedManager.getInstance().syncSession()
        callback?.onCardEvent(null)
    }
}
