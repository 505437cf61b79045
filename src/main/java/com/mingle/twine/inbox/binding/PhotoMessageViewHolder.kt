/*
 * Adds the required photo image view for photo message rows; construction throws if the layout
 * lacks it.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.mingle.UKCupid.R

class PhotoMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int): MessageViewHolder(inflater,parent,layoutId){
    @JvmField val photoImage: AppCompatImageView = itemView.findViewById(R.id.iv_photo_message)!!
}
