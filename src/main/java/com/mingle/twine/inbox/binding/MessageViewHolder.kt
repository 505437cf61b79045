/*
 * Base holder for message rows: it inflates the given layout id and looks up the avatar, time,
 * seen, resend and verified views. These are nullable, so a layout may omit any of them. Base
 * properties initialize first, so subclasses can read itemView in their own initializers.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mingle.UKCupid.R
import de.hdodenhof.circleimageview.CircleImageView

// Inflates the given message layout and holds the views shared by all message types.
open class MessageViewHolder(inflater: LayoutInflater, view: ViewGroup, layoutId: Int) {
    /**
     * Inflated against the parent for its layout params but not attached; the caller adds
     * itemView.
     */
    @JvmField var itemView: View = inflater.inflate(layoutId, view, false)
    @JvmField var messageLayout: View? = itemView.findViewById(R.id.layout_message)
    @JvmField var avatarView: CircleImageView? = itemView.findViewById(R.id.iv_user_avatar)
    @JvmField var timeView: TextView? = itemView.findViewById(R.id.tv_message_time)
    @JvmField var seenView: TextView? = itemView.findViewById(R.id.tv_seen)
    @JvmField var resendIcon: ImageView? = itemView.findViewById(R.id.iv_resend_message)
    @JvmField var verifiedIcon: ImageView? = itemView.findViewById(R.id.imgVerified)
}
