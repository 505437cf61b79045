package com.mingle.sticker.models

internal data class GiphyImage(
    val url: String?,
    val width: Int,
    val height: Int
)
