/*
 * Holds a page of GiphyData items and its pagination; either may be null.
 */
package com.mingle.sticker.models

data class Giphy(
    val data: List<GiphyData>?,
    val pagination: Pagination?
)
