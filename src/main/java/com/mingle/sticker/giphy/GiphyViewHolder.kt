/*
 * Looks up a tile's image view and progress spinner once per holder; a missing id throws at
 * creation.
 */
package com.mingle.sticker.giphy

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.mingle.UKCupid.R

internal class GiphyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val gifImage: ImageView = itemView.findViewById(R.id.gifImage)!!
    val progressBar: ProgressBar = itemView.findViewById(R.id.progress_bar)!!
}
