/*
 * Pagination info; Gson fills totalCount from the JSON key total_count.
 */
package com.mingle.sticker.models

import com.google.gson.annotations.SerializedName

data class Pagination(
    @SerializedName("total_count")
    val totalCount: Int
)
