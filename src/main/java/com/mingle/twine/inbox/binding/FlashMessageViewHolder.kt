/*
 * Holds the flash message row's container, text and type icon on top of the shared message views.
 * Each id must exist in the layout passed in, since a missing view throws when the holder is
 * built.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mingle.UKCupid.R

class FlashMessageViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, layoutId: Int) : MessageViewHolder(layoutInflater, parent, layoutId) {

    @JvmField val flashMessageLayout: View = itemView.findViewById(R.id.layout_flash_message)!!
    @JvmField val flashMessageText: TextView = itemView.findViewById(R.id.tv_flash_message)!!
    @JvmField val flashMessageIcon: ImageView = itemView.findViewById(R.id.iv_flash_type)!!
}
