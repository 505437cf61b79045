package com.mingle.sticker.giphy

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.mingle.sticker.IdRes

internal class GiphyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val gifImage: ImageView = itemView.findViewById(IdRes.gifImage)
    val progressBar: ProgressBar = itemView.findViewById(IdRes.progress_bar)
}
