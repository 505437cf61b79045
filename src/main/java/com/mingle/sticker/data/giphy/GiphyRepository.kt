/*
 * Declares paged Giphy fetches for trending GIFs, searches and trending stickers, each emitting
 * one Giphy result.
 */
package com.mingle.sticker.data.giphy

import com.mingle.sticker.models.Giphy
import io.reactivex.Single

interface GiphyRepository {

    fun getTrending(limit: Int, offset: Int): Single<Giphy>

    fun search(query: String, limit: Int, offset: Int): Single<Giphy>

    fun getTrendingStickers(limit: Int, offset: Int): Single<Giphy>
}
