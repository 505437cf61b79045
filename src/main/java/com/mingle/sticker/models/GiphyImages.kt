/*
 * Gson maps the JSON keys fixed_height and original here; either may be null.
 */
package com.mingle.sticker.models

import com.google.gson.annotations.SerializedName

class GiphyImages(
    @SerializedName("fixed_height")
    val fixedHeight: GiphyImage?,
    @SerializedName("original")
    val original: GiphyImage?
)
