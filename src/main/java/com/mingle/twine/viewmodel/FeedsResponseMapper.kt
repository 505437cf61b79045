/*
 * Wraps a successful online-feed response with the paging params that requested it and a null
 * error, so later steps know which page arrived.
 */
package com.mingle.twine.viewmodel

import com.mingle.twine.models.response.WhoOnlineResponse
import io.reactivex.functions.Function

internal class FeedsResponseMapper(private val pagingParams: WhoOnlineViewModel.PagingParams) : Function<WhoOnlineResponse, WhoOnlineViewModel.WhoOnlineResponse> {

    override fun apply(feedsResponse: WhoOnlineResponse): WhoOnlineViewModel.WhoOnlineResponse {
        return WhoOnlineViewModel.WhoOnlineResponse(feedsResponse, pagingParams, null)
    }
}
