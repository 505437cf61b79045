/*
 * A video feed record whose fields all start null and are never assigned here. Getters expose
 * every field except name.
 */
package com.mingle.twine.models

import java.io.Serializable

class FeedVideo : Serializable {
    private var id: Int? = null
    private var name: String? = null
    private var location: String? = null
    private var full_url: String? = null
    private var large_thumbnail_url: String? = null
    private var user: VideoUser? = null

    fun getId() = id

    fun getFullUrl() = full_url

    fun getLocation() = location

    fun getLargeThumbnailUrl() = large_thumbnail_url

    fun getUser() = user

    /**
     * Value equality over all six fields, including name; user is compared with its own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedVideo) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (location != other.location) return false
        if (full_url != other.full_url) return false
        if (large_thumbnail_url != other.large_thumbnail_url) return false
        if (user != other.user) return false

        return true
    }

    /**
     * Combines the same six fields as equals with the multiplier 31, with null counting as 0, so
     * equal objects hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (location?.hashCode() ?: 0)
        result = 31 * result + (full_url?.hashCode() ?: 0)
        result = 31 * result + (large_thumbnail_url?.hashCode() ?: 0)
        result = 31 * result + (user?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedVideo(id=$id, name=$name, location=$location, full_url=$full_url, large_thumbnail_url=$large_thumbnail_url, user=$user)"
    }
}
