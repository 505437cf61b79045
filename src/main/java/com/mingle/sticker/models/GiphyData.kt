/*
 * One item; GiphyDiffCallback matches items by id, and images may be null.
 */
package com.mingle.sticker.models

data class GiphyData(
    val id: String,
    val type: String,
    val images: GiphyImages?
)
