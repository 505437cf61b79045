/*
 * Retrofit declarations for three Giphy GET endpoints, each returning a Single that emits one
 * parsed Giphy page.
 */
package com.mingle.sticker.data.giphy

import com.mingle.sticker.models.Giphy
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query

interface GiphyApiService {

    @GET("/v1/gifs/trending")
    fun getTrending(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<Giphy>

    /**
     * The search text goes out as the q query parameter, while limit and offset page through the
     * results as in the trending calls.
     */
    @GET("/v1/gifs/search")
    fun search(
        @Query("q") query: String,
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<Giphy>

    @GET("/v1/stickers/trending")
    fun getTrendingStickers(
        @Query("limit") limit: Int,
        @Query("offset") offset: Int
    ): Single<Giphy>
}
