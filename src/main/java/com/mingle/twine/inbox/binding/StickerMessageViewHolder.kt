/*
 * Adds the required sticker image for sticker message rows; a layout without that id fails at
 * construction.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.mingle.UKCupid.R

class StickerMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int): MessageViewHolder(inflater,parent,layoutId) {
    @JvmField val stickerImage : ImageView = itemView.findViewById(R.id.img_sticker)!!
}
