package com.mingle.sticker.models

internal data class Giphy(
    val data: List<GiphyData>?,
    val pagination: Pagination?
)
