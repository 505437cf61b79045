/*
 * Adds a play icon, message text and URL thumbnail for link message rows. Each lookup uses !!, so
 * a layout missing any of these ids fails when the holder is created.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mingle.UKCupid.R

class LinkMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int): MessageViewHolder(inflater,parent,layoutId){
    @JvmField val playIcon: ImageView = itemView.findViewById(R.id.iv_play)!!
    @JvmField val messageText: TextView = itemView.findViewById(R.id.tv_message)!!
    @JvmField val thumbnailImage: ImageView = itemView.findViewById(R.id.iv_url_thumbnail)!!

}
