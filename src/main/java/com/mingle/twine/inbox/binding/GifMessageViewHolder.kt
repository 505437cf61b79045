/*
 * Adds a GIF image and its progress bar to the shared message views. Both are required, so the
 * layout must define both ids or construction throws.
 */
package com.mingle.twine.inbox.binding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import com.mingle.UKCupid.R

class GifMessageViewHolder(inflater: LayoutInflater, parent: ViewGroup, layoutId: Int): MessageViewHolder(inflater,parent,layoutId){
    @JvmField val gifImage: ImageView = itemView.findViewById(R.id.gifImage)!!
    @JvmField val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)!!
}
