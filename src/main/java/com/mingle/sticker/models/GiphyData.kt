package com.mingle.sticker.models

internal data class GiphyData(
    val id: String,
    val type: String,
    val images: GiphyImages?
)
