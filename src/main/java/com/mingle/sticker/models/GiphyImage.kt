/*
 * One rendition; url may be null, and width and height give the adapter's aspect ratio.
 */
package com.mingle.sticker.models

data class GiphyImage(
    val url: String?,
    val width: Int,
    val height: Int
)
