package com.mingle.sticker.giphy

import androidx.recyclerview.widget.DiffUtil
import com.mingle.sticker.models.GiphyData

/**
 * Implementation of DiffUtil used when comparing new and old GiphyData lists.
 */
internal class GiphyDiffCallback : DiffUtil.ItemCallback<GiphyData>() {
    /**
     * Identity is the id alone.
     */
    override fun areItemsTheSame(oldItem: GiphyData, newItem: GiphyData) =
        oldItem.id == newItem.id

    /**
     * Returning false makes DiffUtil rebind every item whose id matches.
     */
    override fun areContentsTheSame(oldItem: GiphyData, newItem: GiphyData) =
        false
}
