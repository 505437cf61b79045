/*
 * Implements GiphyRepository by passing each call and its arguments straight to GiphyApiService.
 * It adds no caching, threading or error handling, so callers must choose schedulers and handle
 * errors on the returned Single.
 */
package com.mingle.sticker

import com.mingle.sticker.data.giphy.GiphyApiService
import com.mingle.sticker.data.giphy.GiphyRepository
import com.mingle.sticker.models.Giphy
import io.reactivex.Single

class GiphyRepositoryImpl(
    private val giphyApiService: GiphyApiService
) : GiphyRepository {

    override fun getTrending(limit: Int, offset: Int): Single<Giphy> =
        giphyApiService.getTrending(limit, offset)

    override fun search(query: String, limit: Int, offset: Int): Single<Giphy> =
        giphyApiService.search(query, limit, offset)

    override fun getTrendingStickers(limit: Int, offset: Int): Single<Giphy> =
        giphyApiService.getTrendingStickers(limit, offset)
}
