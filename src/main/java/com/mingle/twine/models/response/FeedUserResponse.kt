/*
 * Holds the user list read from the "search_result" key and meta from "meta"; message,
 * unannotated, uses whatever naming policy the Gson applies.
 */
package com.mingle.twine.models.response

import com.google.gson.annotations.SerializedName
import com.mingle.twine.models.FeedUser

data class FeedUserResponse(@SerializedName("search_result") var feedUsers: ArrayList<FeedUser>,
    @SerializedName("meta") var meta: Meta,
    var message: String)
