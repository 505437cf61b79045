/*
 * Keeps direct references to the views of one inflated feed item, so callers look each view up
 * only once. The two subclasses add views for image and video items.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.mingle.UKCupid.R

open class ItemViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutRes: Int) {
    @JvmField val root: View = inflater.inflate(layoutRes, parent, false)
    @JvmField val nameView: TextView? = root.findViewById(R.id.tvName)
    @JvmField val locationView: TextView? = root.findViewById(R.id.tvLocation)
    @JvmField val likeImage: ImageView? = root.findViewById(R.id.imgLike)
    @JvmField val sayHiImage: ImageView? = root.findViewById(R.id.imgSayHi)
    @JvmField val messageImage: ImageView? = root.findViewById(R.id.imgMessage)
    @JvmField val hiAnimationParent: View? = root.findViewById(R.id.hi_animation_parent)
    @JvmField val matchedAnimationParent: View? = root.findViewById(R.id.matched_animation_parent)
    @JvmField val onlineView: View? = root.findViewById(R.id.online_view)
    @JvmField val hiAnimation: LottieAnimationView? = root.findViewById(R.id.lottieHiAnimation)
    @JvmField val matchPercentView: View? = root.findViewById(R.id.matchPercentView)
    @JvmField val percentView: TextView? = root.findViewById(R.id.tvPercent)
    @JvmField val meetScoreView: TextView? = root.findViewById(R.id.tvMeetScore)
    @JvmField val verifiedImage: ImageView? = root.findViewById(R.id.imgVerified)
    @JvmField val feedBottomLayout: ConstraintLayout? = root.findViewById(R.id.layoutFeedBottom)
    @JvmField val likeCard: CardView = root.findViewById(R.id.layoutPeopleILike)!!
    @JvmField val statusView: TextView = root.findViewById(R.id.tvStatus)!!
    @JvmField val remindImage: ImageView = root.findViewById(R.id.imgRemind)!!
}
