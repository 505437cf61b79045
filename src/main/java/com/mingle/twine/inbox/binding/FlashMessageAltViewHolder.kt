/*
 * Holds the alternative flash message row's container, text and type icon on top of the shared
 * message views. All three use !!, so the given layout must define these ids or construction
 * throws.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.mingle.UKCupid.R

class FlashMessageAltViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup, layoutId: Int) : MessageViewHolder(layoutInflater, parent, layoutId) {

    @JvmField val altFlashLayout: View = itemView.findViewById(R.id.layout_flash_message)!!
    @JvmField val altFlashText: TextView = itemView.findViewById(R.id.tv_flash_message)!!
    @JvmField val altFlashIcon: ImageView = itemView.findViewById(R.id.iv_flash_type)!!
}
