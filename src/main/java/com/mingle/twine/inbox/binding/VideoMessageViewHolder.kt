/*
 * Adds the video container and thumbnail for video message rows. Both must exist in the layout or
 * construction throws, and the class is open so it can be subclassed.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.mingle.UKCupid.R

open class VideoMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int): MessageViewHolder(inflater,parent,layoutId){
    @JvmField var videoContainer : FrameLayout = itemView.findViewById(R.id.rl_video_message)!!
    @JvmField var videoThumbnail: ImageView = itemView.findViewById(R.id.iv_video_thumbnail)!!
}
